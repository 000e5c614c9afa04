/*
 * Drives the home screen, where one container shows either an event list or a venue list fragment.
 * onCreate sets up the layout, configures the sliding side menu and tab colors, and chooses action
 * bar buttons from the AppUtils app check and the inherited sessionConfig and sessionState. It
 * shows the event fragment unless the instance is a VenuesActivity or EventsActivity. Fragments
 * report loaded lists through onEventsLoaded and onVenuesLoaded, which are cached so later
 * fragment swaps carry the latest data in their arguments. Permission results for request code 43
 * go to whichever list fragment is found by its tag.
 */
package com.valtetro.android;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.valtetro.android.data.CartInfo;
import com.valtetro.android.data.Event;
import com.valtetro.android.data.SeatInfo;
import com.valtetro.android.data.Venue;
import com.valtetro.android.fragments.EventFragment;
import com.valtetro.android.fragments.EventsListener;
import com.valtetro.android.fragments.VenueFragment;
import com.valtetro.android.fragments.VenueListCallback;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;

public class HomeActivity extends MenuBaseActivity implements EventsListener,VenueListCallback{

    /**
     * Starts from the "event" intent extra and is replaced by onEventsLoaded; showEventFragment
     * passes whatever list is held at that moment.
     */
    private ArrayList<Event> events;
    /**
     * Null until onVenuesLoaded runs, so a venue fragment shown before then receives a null list.
     */
    private ArrayList<Venue> venues;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!AppUtils.isAppetizeApp(this) && (sessionConfig != null)) {
        } else {
            setContentView(R.layout.home_screen);
        }
        Toolbar toolbar = (Toolbar)findViewById(R.id.actionBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().getCustomView();
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().show();
        // By default the menu opens from the right with touch mode 2; when the AppUtils app check
        // passes it switches to the left with touch mode 1 and the tab bar is hidden.
        slidingMenuHelper.slidingMenu.setMode(SlidingMenu.RIGHT);
        slidingMenuHelper.slidingMenu.setTouchModeAbove(2);
        if (AppUtils.isAppetizeApp(this)) {
            slidingMenuHelper.slidingMenu.setMode(SlidingMenu.LEFT);
            slidingMenuHelper.slidingMenu.setTouchModeAbove(1);
            findViewById(R.id.actionbar_tabs_layout).setVisibility(View.GONE);
        }
        int TextColorSelectedId = AppUtils.resolveThemeColor(this, R.attr.pastOrderDetailsTextColorSelected);
        int TextColorDesSelectedId = AppUtils.resolveThemeColor(this, R.attr.pastOrderDetailsTextColorDeSelected);
        AppUtils.setButtonTextColors((Button) findViewById(R.id.btn_first), TextColorSelectedId, TextColorDesSelectedId);
        AppUtils.setButtonTextColors((Button) findViewById(R.id.btn_second), TextColorSelectedId, TextColorDesSelectedId);
        // The separators reuse the text-selected attribute as their selected color, paired with
        // the divider's own deselected color.
        int ViewColorSelectedId = AppUtils.resolveThemeColor(this, R.attr.pastOrderDetailsTextColorSelected);
        int ViewColorDeSelectedId = AppUtils.resolveThemeColor(this, R.attr.pastOrderDetailsDividerColorDeSelected);
        AppUtils.setViewColors(findViewById(R.id.sep01), ViewColorSelectedId, ViewColorDeSelectedId);
        AppUtils.setViewColors(findViewById(R.id.sep02), ViewColorSelectedId, ViewColorDeSelectedId);

        findViewById(R.id.main_root).setBackgroundColor(SessionManager.getInstance(this).sessionStore.branding.backgroundColor);
        findViewById(R.id.btn_actionbar_menu_gray).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_actionbar_cart).setVisibility(View.GONE);
        findViewById(R.id.btn_actionbar_login).setVisibility(View.GONE);

        // Outside the app-check case, this listener is replaced below when sessionConfig is set,
        // and the button is hidden when only sessionState is set.
        findViewById(R.id.btn_actionbar_menu_gray).setOnClickListener(new HomeCartButtonListener(this));
        // The first tab and its separator start selected, matching the event fragment shown by
        // default at the end of onCreate.
        findViewById(R.id.btn_first).setSelected(true);
        findViewById(R.id.sep01).setSelected(true);
        findViewById(R.id.btn_first_layout).setOnClickListener(new HomeFirstTabListener(this));
        findViewById(R.id.btn_second_layout).setOnClickListener(new HomeSecondTabListener(this));

        // Outside the app-check case the bar depends on inherited state: sessionConfig set keeps
        // the menu button with an idle-click listener; otherwise sessionState set shows only the
        // close button; otherwise the whole toolbar is hidden.
        if (!AppUtils.isAppetizeApp(this)) {
            if (sessionConfig != null) {
                findViewById(R.id.btn_actionbar_menu_gray).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_custom_close).setVisibility(View.GONE);
                findViewById(R.id.btn_actionbar_menu_gray).setOnClickListener(new HomeIdleClickListener(this));
            } else if (sessionState != null) {
                findViewById(R.id.btn_actionbar_menu_gray).setVisibility(View.GONE);
                findViewById(R.id.btn_custom_close).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_custom_close).setOnClickListener(new HomeNoopClickListener(this));
            } else {
                toolbar.setVisibility(View.GONE);
            }


        }
        // The events passed in are read first, so the event list starts with them.
        events = getIntent().getParcelableArrayListExtra("event");
        // Instances of these two subclasses skip the default event fragment here.
        if (!(this instanceof VenuesActivity) && !(this instanceof EventsActivity)) {
            showEventFragment();
        }
        applyActionBarColors();
    }


    @Override
    public void onResume() {
        super.onResume();
        AppUtils.clearSavedFlag(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only request code 43 is handled: a venue fragment found by its tag takes precedence,
            // otherwise an event fragment; if neither is attached nothing happens.
            case 43: {
                final VenueFragment fragment = (VenueFragment) getSupportFragmentManager().findFragmentByTag(VenueFragment.class.getSimpleName());
                if (fragment != null) {
                    fragment.startLocationLookup();
                } else {
                    final EventFragment eventFragment = (EventFragment) getSupportFragmentManager().findFragmentByTag(EventFragment.class.getSimpleName());

                    if (eventFragment != null)
                        eventFragment.fetchLocation();
                }
                break;
            }
        }
    }

    /**
     * Replaces the container's content and tags the fragment with its simple class name, the same
     * tag onRequestPermissionsResult looks up; commit schedules the swap rather than running it at
     * once.
     */
    protected final void showEventFragment() {
        EventFragment fragment = new EventFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("event", events);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.simple_fragment, fragment, EventFragment.class.getSimpleName());
        transaction.commit();
    }

    /**
     * Mirrors showEventFragment, but passes the cached venues under the "venue_list" key.
     */
    protected final void showVenueFragment() {
        VenueFragment fragment = new VenueFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("venue_list", venues);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.simple_fragment, fragment, VenueFragment.class.getSimpleName());
        transaction.commit();
    }

    @Override
    public final void onEventsLoaded(ArrayList<Event> events) {
        this.events = events;
    }

    @Override
    public final void onVenuesLoaded(ArrayList<Venue> venues) {
        this.venues = venues;
    }

    @Override
    protected final void onLoggedOut() {

    }

    @Override
    protected final void onLoggedIn() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Passing zero for both animation resources turns off the transition when leaving with
        // back.
        overridePendingTransition(0,0);
    }

    @Override
    protected final void releaseResources() {
        // Stops beacon advertising and sets the stored flags to match: first_time true and
        // is_beacon_advertising false.
        BeaconAdvertiser.getInstance(this).stopAdvertising();
        PrefsHelper.putBoolean(this, "first_time", true);
        PrefsHelper.putBoolean(this, "is_beacon_advertising", false);
    }

    @Override
    protected final void onCartChanged(CartInfo cartInfo) {
    }

    @Override
    public final void onCartUpdated(CartInfo cartInfo) {
    }

    @Override
    protected final void onSeatChanged(SeatInfo seatInfo) {
    }

    @Override
    public final void onConfirm() {
        // Confirming closes the side menu by returning to the content view when the menu is open;
        // otherwise nothing changes.
        if (slidingMenuHelper.slidingMenu.isMenuShowing()) {
            slidingMenuHelper.slidingMenu.showContent();
        }
    }


}
