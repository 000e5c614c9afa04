/*
 * Builds the tabbed discover screen: a toolbar, a TabLayout tied to a ViewPager, and a header
 * image wider than the screen behind the tabs. In onCreate each enabled feature toggle adds a tab
 * that opens BaseDiscoverFragment with a category code, and tabs are ordered by integer sort-order
 * resources. Tab typefaces come from a theme style; applyTabTypefaces restyles the tab labels and
 * is first called for index 0, and the field holds the fonts it reuses. As DiscoverMarker and
 * DiscoverCategoryListener, this activity is the host its tab fragments look up, and
 * onCategorySelected toggles the radio toolbar icon from their now-playing title.
 */
package com.bridania.master.discover;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridania.master.FeatureToggleIds;
import com.bridania.master.IdRes;
import com.bridania.master.IntegerResources;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.StyleRes;
import com.bridania.master.StyleableRes;
import com.bridania.master.adapter.TabInfo;
import com.bridania.master.adapter.TabPagerAdapter;
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.radio.RadioPlayer;
import com.bridania.master.settings3.AppPreferences;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.AppContextHolder;
import com.bridania.master.util.AppFonts;
import com.bridania.master.util.DateFormatter;
import com.bridania.master.view.AspectRatioImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DiscoverMultiActivityV3 extends BaseActivity implements DiscoverMarker, DiscoverCategoryListener {
    //
    // region FIELDS
    //

    private Toolbar toolbar;
    /**
     * Package-private, unlike the other views, so helper classes in this package such as
     * DiscoverPageChangeListener can reach them through the activity.
     */
    TabLayout tabLayout;
    ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private ViewPager.OnPageChangeListener pageChangeListener;

    //loaded from the theme, this determines the font face the tabs should use
    private AppFonts normalTypeface;
    private AppFonts selectedTypeface;

    HorizontalScrollView tabBackgroundScroll;
    LinearLayout imageHeader;
    ImageView scrollableTabImage;
    private ImageView radioIcon;
    /**
     * Set only by onCategorySelected while the SoundCloud discover toggle is on; null means
     * nothing is playing.
     */
    String nowPlayingTitle;
    /**
     * Raw pixel width of the display, read once in onCreate and used as the header image's base
     * width.
     */
    int screenWidth;

    private AspectRatioImageView headerImage;

    //
    // endregion FIELDS
    //


    //
    // region STATIC METHODS
    //

    public static Intent createIntent(Context context) {
        return new Intent(context, DiscoverMultiActivityV3.class);
    }

    //
    // endregion STATIC METHODS
    //


    //
    // region CONSTRUCTOR
    //

    public DiscoverMultiActivityV3() {
    }

    //
    // endregion CONSTRUCTOR
    //


    //
    // region ACTIVITY LIFECYCLE
    //

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The title is cleared because the tabs and the header name the current section.
        setTitle("");
        setContentView(LayoutRes.discover_tab_activity);

        //get references to all of the views we care about
        tabBackgroundScroll = (HorizontalScrollView) findViewById(IdRes.tab_background_scroll);
        scrollableTabImage = (ImageView) findViewById(IdRes.scrollable_tab_image);
        toolbar = (Toolbar) findViewById(IdRes.discover_toolbar);
        tabLayout = (TabLayout) findViewById(IdRes.discover_tab_layout);
        viewPager = (ViewPager) findViewById(IdRes.discover_view_pager);
        radioIcon = (ImageView) findViewById(IdRes.radio_toolbar_icon);

        // The toolbar must be installed as the support action bar before getSupportActionBar is
        // called, otherwise that call returns null.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The touch blocker receives this activity, which lets it decide how touches on the
        // background scroll view are handled.
        tabBackgroundScroll.setOnTouchListener(new DiscoverTouchBlocker(this));

        //used to size the header image so it spans the tabs
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        // Two pages on each side stay alive, so neighbouring tabs create their views, and each
        // BaseDiscoverFragment starts loading on view creation, before the user swipes to them.
        viewPager.setOffscreenPageLimit(2);

        // With the toggle on, the icon is shown only if the player is already playing, and is
        // otherwise left as the layout defines it; with the toggle off it is always hidden.
        if (PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_SHOW_SOUNDCLOUD_DISCOVER)) {
            RadioPlayer radioPlayer = RadioPlayer.getInstance(AppContextHolder.context);
            if (radioPlayer.mediaPlayer.isPlaying()) {
                radioIcon.setVisibility(View.VISIBLE);
            }
            radioIcon.setOnClickListener(new DiscoverPlayerClickListener(this));
        } else {
            radioIcon.setVisibility(View.GONE);
        }

        //create a list and populate it based on what should display
        List<TabInfo> tabs = new ArrayList<TabInfo>();
        AppPreferences userPrefs = PreferencesRegistry.getUserPrefs();
        String title;
        Bundle titleCode;
        // TreeMap iterates by ascending key, so the sort-order integer resources set the tab
        // order. Two sections with the same sort order share a key and the later put replaces the
        // earlier, so of two entries both set to 3, only the featured events tab added later would
        // remain.
        Map<Integer, TabInfo> map = new TreeMap<Integer, TabInfo>();

        // Every enabled toggle follows the same pattern: a localized title used for both title
        // fields, and a Bundle whose "category_code" tells BaseDiscoverFragment which category to
        // load.
        if (userPrefs.getBooleanRes(FeatureToggleIds.AP_DISCOVER_MOST_SCHEDULED_ENABLED)) {
            title = getString(StringRes.discover_most_scheduled);
            titleCode = new Bundle();
            titleCode.putString("category_code", "MOST_SCHEDULED_EVENTS");

            map.put(getResources().getInteger(IntegerResources.discover_sort_order_most_scheduled), new TabInfo(
                    BaseDiscoverFragment.class,
                    title,
                    title,
                    titleCode
            ));

        }
        if (userPrefs.getBooleanRes(FeatureToggleIds.AP_DISCOVER_FEATURED_ENABLED)) {
            title = getString(StringRes.discover_featured);
            titleCode = new Bundle();
            titleCode.putString("category_code", "FEATURED_EVENTS");

            map.put(getResources().getInteger(IntegerResources.discover_sort_order_featured_events), new TabInfo(
                    BaseDiscoverFragment.class,
                    title,
                    title,
                    titleCode
            ));
        }

        if (userPrefs.getBooleanRes(FeatureToggleIds.AP_DISCOVER_FEATURED_ARTIST_ENABLED)) {
            title = getString(StringRes.discover_featured_artists);
            titleCode = new Bundle();
            titleCode.putString("category_code", "FEATURED_ARTISTS");

            map.put(getResources().getInteger(IntegerResources.discover_sort_order_featured_artists), new TabInfo(
                    BaseDiscoverFragment.class,
                    title,
                    title,
                    titleCode
            ));
        }
        if (userPrefs.getBooleanRes(FeatureToggleIds.AP_DISCOVER_POI_CATEGORIES_ENABLED)) {
            title = getString(StringRes.discover_poi_categories);
            titleCode = new Bundle();
            titleCode.putString("category_code", "POI_CATEGORIES");

            map.put(getResources().getInteger(IntegerResources.discover_sort_order_poi_categories), new TabInfo(
                    BaseDiscoverFragment.class,
                    title,
                    title,
                    titleCode
            ));

        }
        if (userPrefs.getBooleanRes(FeatureToggleIds.AP_DISCOVER_MOST_LIKED_ENABLED)) {
            title = getString(StringRes.discover_most_liked);
            titleCode = new Bundle();
            titleCode.putString("category_code", "MOST_LIKED_ARTISTS");

            map.put(getResources().getInteger(IntegerResources.discover_sort_order_most_liked), new TabInfo(
                    BaseDiscoverFragment.class,
                    title,
                    title,
                    titleCode
            ));

        }
        if (userPrefs.getBooleanRes(FeatureToggleIds.AP_DISCOVER_HIGHEST_RATED_VENDORS_ENABLED)) {
            title = getString(StringRes.discover_highest_rated_vendors);
            titleCode = new Bundle();
            titleCode.putString("category_code", "HIGHEST_RATED_VENDORS");

            map.put(getResources().getInteger(IntegerResources.discover_sort_order_highest_rated_vendors), new TabInfo(
                    BaseDiscoverFragment.class,
                    title,
                    title,
                    titleCode
            ));

        }
        if (userPrefs.getBooleanRes(FeatureToggleIds.AP_DISCOVER_LINEUP_ENABLED)) {
            title = getString(StringRes.discover_lineup);
            titleCode = new Bundle();
            titleCode.putString("category_code", "LINEUP");

            map.put(getResources().getInteger(IntegerResources.discover_sort_order_lineup), new TabInfo(
                    BaseDiscoverFragment.class,
                    title,
                    title,
                    titleCode
            ));
        }
        if (userPrefs.getBooleanRes(FeatureToggleIds.AP_DISCOVER_FEATURED_POIS_ENABLED)) {
            title = getString(StringRes.discover_featured_vendors);
            titleCode = new Bundle();
            titleCode.putString("category_code", "FEATURED_POIS");

            map.put(getResources().getInteger(IntegerResources.discover_sort_order_featured_pois), new TabInfo(
                    BaseDiscoverFragment.class,
                    title,
                    title,
                    titleCode
            ));
        }

        //add all tabs to a list in order
        for(TabInfo tab : map.values()) {
            if(tab == null) {
                continue;
            }

            tabs.add(tab);
        }

        // A single tab is fixed and fills the full width; zero tabs or several tabs use scrollable
        // mode.
        if (tabs.size() == 1) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        // The adapter has to be set before setupWithViewPager, because the tabs are created from
        // the pager's page titles.
        pagerAdapter = new TabPagerAdapter(this, tabs);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        imageHeader = (LinearLayout) findViewById(IdRes.discover_image_header);
        headerImage = (AspectRatioImageView) findViewById(IdRes.discover_image);

        // The header grows by 80 raw pixels per extra tab so it can scroll with the tabs; on a
        // 1080-pixel screen with 4 tabs that gives 1080 + 3 × 80 = 1320 pixels.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(headerImage.getLayoutParams());
        lp.width = screenWidth;
        if (pagerAdapter.getCount() > 1) {
            lp.width += (pagerAdapter.getCount() - 1) * 80;
        }

        headerImage.setLayoutParams(lp);

        pageChangeListener = new DiscoverPageChangeListener(this);
        viewPager.addOnPageChangeListener(pageChangeListener);

        //read the tab typefaces from the theme
        TypedArray tabStyleAttrs = obtainStyledAttributes(StyleRes.discover_header, StyleableRes.DiscoverTabStrip);

        int indexCount = tabStyleAttrs.getIndexCount();
        // Both fonts default to 1. The selected font is read only inside the branch for the normal
        // typeface attribute, so a style that sets only the selected font still leaves it at 1.
        int normalTypefaceNum = 1,
            selectedTypefaceNum = 1;
        for (int i = 0; i < indexCount; i++) {
            if (tabStyleAttrs.getIndex(i) == StyleableRes.DiscoverTabStrip_typeface) {
                normalTypefaceNum = tabStyleAttrs.getInt(
                    StyleableRes.DiscoverTabStrip_typeface,
                    1);

                selectedTypefaceNum = tabStyleAttrs.getInt(
                    StyleableRes.DiscoverTabStrip_typeface_selected,
                    1);
            }
        }
        normalTypeface = AppFonts.fromValue(normalTypefaceNum);
        selectedTypeface = AppFonts.fromValue(selectedTypefaceNum);

        // The TypedArray is recycled after the last read and before any further use.
        tabStyleAttrs.recycle();
        // The first tab starts selected, so it gets the selected font until the page-change
        // listener reports another page.
        applyTabTypefaces(0);
    }

    @Override
    public final void onCategorySelected(String nowPlaying) {
        // With the toggle off, both the title and the icon stay untouched.
        if (PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_SHOW_SOUNDCLOUD_DISCOVER)) {
            nowPlayingTitle = nowPlaying;
            if (nowPlaying != null) {
                radioIcon.setVisibility(View.VISIBLE);
            } else {
                radioIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Relies on TabLayout's child layout: child 0 is the strip ViewGroup, each strip child is a
     * tab ViewGroup, and its TextView children are the labels. Any other structure throws a
     * ClassCastException. The position i in the strip is compared with selectedIndex, so index 2
     * puts the selected font on the third tab and the normal font on all others.
     */
    final void applyTabTypefaces(int selectedIndex) {

        ViewGroup slidingTabLayout = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0, cAreaCount = slidingTabLayout.getChildCount(); i < cAreaCount; i++) {
            ViewGroup vgTabCAreaView = (ViewGroup)slidingTabLayout.getChildAt(i);

            for (int j = 0, cCount = vgTabCAreaView.getChildCount(); j < cCount; j++) {
                View tabView = vgTabCAreaView.getChildAt(j);

                if (tabView instanceof TextView) {
                    TextView tabTextView = (TextView)tabView;
                    tabTextView.setTypeface(normalTypeface.getTypeface(this));

                    if (i == selectedIndex) {
                        tabTextView.setTypeface(selectedTypeface.getTypeface(vgTabCAreaView.getContext()));
                    } else {
                        tabTextView.setTypeface(normalTypeface.getTypeface(vgTabCAreaView.getContext()));
                    }

                    // Caps and horizontal padding come from resources and are reapplied on every
                    // call, so they survive each restyle.
                    tabTextView.setAllCaps(getResources().getBoolean(FeatureToggleIds.discover_tab_text_all_caps));
                    int padding = getResources().getInteger(IntegerResources.discover_tab_text_padding);
                    tabView.setPadding(padding, 0, padding, 0);
                }
            }
        }
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);

        // Like DiscoverMultiActivity, this runs deep-link handling and then notification handling
        // for each intent delivered to the running activity.
        DateFormatter.openDeepLink(intent, this);
        DateFormatter.openNotification(intent, this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A screen view is logged on every resume, including returns from detail screens.
        AnalyticsTracker.trackScreen(this, getString(StringRes.analytics_screen_discover));
    }

    //
    // endregion ACTIVITY LIFECYCLE
    //


}
