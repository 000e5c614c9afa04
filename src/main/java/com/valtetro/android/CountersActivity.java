/*
 * Lets the user choose a vendor counter at a venue. onResume styles the toolbar and the
 * Delivery/Pickup tabs, then either redraws counters already held in memory or calls readExtras,
 * which calls fetchVendors. fetchVendors asks the venue API for vendors, using the seat-specific
 * request when the seat is valid. onVendorsLoaded keeps only ACTIVE counters: a single one is
 * opened or returned directly, otherwise showCounters builds the list. showCounters sets the tabs
 * from the delivery and pickup counts, then picks getDeliveryCounters or getPickupCounters by
 * orderType. When nothing can be listed, the activity closes with a toast.
 */
package com.valtetro.android;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.valtetro.android.adapter.ImageLoaderHelper;
import com.valtetro.android.adapter.ProgressDialogs;
import com.valtetro.android.data.CartInfo;
import com.valtetro.android.data.Counter;
import com.valtetro.android.data.SeatInfo;
import com.valtetro.android.data.Venue;
import com.valtetro.android.rest.ApiManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CountersActivity extends BaseActivity {

    /**
     * Null until onVendorsLoaded runs, then holds only ACTIVE counters; onResume uses it to skip a
     * refetch.
     */
    ArrayList<Counter> counters;
    Venue venue;
    SeatInfo seatInfo;
    ListView listView;
    Dialog dialog;
    /**
     * From the "checkout" extra; when true, a single active counter is handed back to the caller
     * instead of opening the items screen.
     */
    boolean fromCheckout;
    /**
     * While true, fetchVendors neither shows the progress dialog nor hides the list.
     */
    boolean loading;
    SwipeRefreshLayout swipeRefresh;
    /**
     * From the "counter" extra; matching counters are moved to the front of the tab lists.
     */
    Counter preselectedCounter;
    /**
     * Either "DELIVERY" or "PICKUP". It picks which tab's list showCounters displays and keeps its
     * value across onResume calls.
     */
    String orderType = "DELIVERY";

    // Keeps the active counters; a single one is opened directly, otherwise the list is shown
    static void onVendorsLoaded(CountersActivity activity, ArrayList<Counter> list) {
        // The progress dialog from fetchVendors is closed before anything else is done.
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
        // An empty list closes the screen with a toast. A non-empty list with no ACTIVE counters
        // goes on to showCounters with an empty list.
        if (!list.isEmpty()) {
            activity.counters = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if ("ACTIVE".equals(list.get(i).status)) {
                    activity.counters.add(list.get(i));
                }
            }
            Counter counter = null;
            boolean singleCounter;
            // Exactly one active counter skips the list; zero or several counters take the list
            // path.
            if (activity.counters.size() == 1) {
                counter = activity.counters.get(0);
                singleCounter = true;
            } else {
                singleCounter = false;
            }
            if (!singleCounter) {
                activity.listView.setVisibility(View.VISIBLE);
                activity.showCounters();
            } else if (!activity.fromCheckout) {
                // The chosen counter, venue, seat and the incoming cart_info extra are all
                // forwarded to the items screen.
                Intent intent = new Intent(activity, DummyGetItemsActivity.class);
                intent.putExtra("counter", counter);
                intent.putExtra("stadium", activity.venue);
                intent.putExtra("seat_info", activity.seatInfo);
                intent.putExtra("selected", true);
                intent.putExtra("cart_info", (CartInfo) activity.getIntent().getParcelableExtra("cart_info"));
                activity.startActivity(intent);
                // In this branch the size is 1, so the activity always finishes after starting the
                // items screen.
                if (activity.counters.size() <= 1) {
                    activity.finish();
                }
                activity.overridePendingTransition(0, 0);
            } else {
                // From checkout, the single counter and the seat go back to the caller with
                // RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra("counter", counter);
                intent.putExtra("seat_info", activity.seatInfo);
                activity.setResult(RESULT_OK, intent);
                activity.finish();
            }
        } else {
            activity.finish();
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.mobile_ordering_close), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.counter);
        // list view
        listView = (ListView) findViewById(R.id.counter_list);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);
        // A swipe-to-refresh gesture is handed to CountersRefreshListener.
        swipeRefresh.setOnRefreshListener(new CountersRefreshListener(this));
    }


    @SuppressWarnings({"ResourceType"})
    @SuppressLint("SetTextI18n")
	@Override
    protected void onResume() {
        super.onResume();
        Toolbar toolbar = (Toolbar) findViewById(R.id.actionBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().getCustomView();
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().show();
        findViewById(R.id.btn_actionbar_menu).setVisibility(View.GONE);
        findViewById(R.id.btn_actionbar_login).setVisibility(View.GONE);

        // Both tab buttons use the active color as background and the inactive color as text.
        int selectedButtonBackgroundColor = SessionManager.getInstance(this).sessionStore.buttonTheme.activeColor;
        int selectedButtonTextColor = SessionManager.getInstance(this).sessionStore.buttonTheme.inactiveColor;
        AppUtils.setButtonTextColors(((Button)findViewById(R.id.btn_first)), selectedButtonBackgroundColor, selectedButtonTextColor);
        AppUtils.setButtonTextColors(((Button)findViewById(R.id.btn_second)), selectedButtonBackgroundColor, selectedButtonTextColor);

        int activeColor = SessionManager.getInstance(this).sessionStore.buttonTheme.activeColor;
        int inActiveColor = SessionManager.getInstance(this).sessionStore.buttonTheme.inactiveColor;
        AppUtils.setViewColors(findViewById(R.id.sep01), activeColor, inActiveColor);
        AppUtils.setViewColors(findViewById(R.id.sep02), activeColor, inActiveColor);
        findViewById(R.id.main_root).setBackgroundColor(SessionManager.getInstance(this).sessionStore.appTheme.backgroundColor);
        // Delivery is selected by default on each resume; showCounters may change this afterwards.
        findViewById(R.id.btn_first).setSelected(true);
        findViewById(R.id.sep01).setSelected(true);
        ((Button)findViewById(R.id.btn_first)).setText("Delivery");
        ((Button)findViewById(R.id.btn_second)).setText("Pickup");

        findViewById(R.id.btn_first_layout).setOnClickListener(new DeliveryTabClickListener(this)
        );

        findViewById(R.id.btn_second_layout).setOnClickListener(new PickupTabClickListener(this)
        );

        applyActionBarColors();
        // Counters loaded earlier are redrawn with no network call, and the return keeps
        // readExtras from fetching again.
        if (counters != null && counters.size() != 0) {
            showCounters();
            return;
        }

        readExtras();
    }

    /**
     * Without a "stadium" extra nothing is fetched and the list stays empty.
     */
    final void readExtras() {
        venue = getIntent().getParcelableExtra("stadium");
        seatInfo = getIntent().getParcelableExtra("seat_info");
        fromCheckout = getIntent().getBooleanExtra("checkout", false);
        preselectedCounter = getIntent().getParcelableExtra("counter");
        if (venue != null)
            fetchVendors();
    }

    final void fetchVendors() {
        // The list is hidden until onVendorsLoaded makes it visible again for several counters.
        if (loading == false) {
            dialog = ProgressDialogs.showProgressDialog(this, getString(R.string.please_wait));
            listView.setVisibility(View.INVISIBLE);
        }

        // A valid seat sends the level, section and row ids as strings to the seat-specific
        // request; otherwise only the venue identifier is sent.
        if (seatInfo != null && seatInfo.isValid()) {
            ApiManager.getVenueApi(this).getVendorsWithSeat("" + venue.identifier, "" + seatInfo.levelId, "" + seatInfo.sectionId, "" + seatInfo.rowId, SessionManager.getInstance(this).settings.apiToken,new CountersVendorsCallback(this));
        } else {
            ApiManager.getVenueApi(this).getVendorsWithoutSeat("" + venue.identifier, SessionManager.getInstance(this).settings.apiToken,new VendorsCallback(this));
        }

        this.listView.setOnItemClickListener(new CounterItemClickListener(this));
    }

    @SuppressWarnings("deprecation")
    final void showCounters() {
        if (counters == null) {
            return;
        }
        int pickups = 0;
        int deliveries = 0;

        for (int i = 0; i < counters.size(); i++) {
            // serviceType 0 or 2 counts as delivery, anything else as pickup: types [0, 1, 2] give
            // 2 deliveries and 1 pickup.
            if (counters.get(i).serviceType == 0 || counters.get(i).serviceType == 2)
                deliveries++;
            else
                pickups++;
        }

        boolean hasDeliveries = deliveries > 0;
        boolean hasPickups = pickups > 0;
        // With only one service type, only its tab is shown and selected, its separator is hidden,
        // and orderType is forced to that type.
        if (SessionManager.getInstance(this).settings.showVendorTypeSelector) {
            findViewById(R.id.actionbar_tabs_layout).setVisibility(View.VISIBLE);
            if (hasDeliveries) {
                findViewById(R.id.btn_first_layout).setVisibility(View.VISIBLE);
                if (!hasPickups) {
                    orderType = "DELIVERY";
                    findViewById(R.id.btn_first).setSelected(true);
                    findViewById(R.id.btn_second).setSelected(false);
                    findViewById(R.id.sep01).setSelected(true);
                    findViewById(R.id.sep02).setSelected(false);
                    findViewById(R.id.sep01).setVisibility(View.GONE);
               }
            } else {
                findViewById(R.id.btn_first_layout).setVisibility(View.GONE);
            }// If any Delivery Option available then enabled it, Otherwise disabled it.
            if (hasPickups) {
                findViewById(R.id.btn_second_layout).setVisibility(View.VISIBLE);
                if (!hasDeliveries) {
                    orderType = "PICKUP";
                    findViewById(R.id.btn_first).setSelected(false);
                    findViewById(R.id.btn_second).setSelected(true);
                    findViewById(R.id.sep01).setSelected(false);
                    findViewById(R.id.sep02).setSelected(true);
                    findViewById(R.id.sep02).setVisibility(View.GONE);
                }

            } else {
                findViewById(R.id.btn_second_layout).setVisibility(View.GONE);
            }// If any Pickup Option available then enabled it, Otherwise disabled it.

            // With both types, both separators show, and the selection follows the stored
            // orderType, so the last chosen tab survives a redraw.
            if (hasPickups && hasDeliveries) {
                findViewById(R.id.sep01).setVisibility(View.VISIBLE);
                findViewById(R.id.sep02).setVisibility(View.VISIBLE);

                if(orderType == null) {
                    orderType = "DELIVERY";
                }
                if (orderType.equalsIgnoreCase("DELIVERY")) {
                    findViewById(R.id.btn_first).setSelected(true);
                    findViewById(R.id.btn_second).setSelected(false);
                    findViewById(R.id.sep01).setSelected(true);
                    findViewById(R.id.sep02).setSelected(false);
                }
                else
                {
                    findViewById(R.id.btn_first).setSelected(false);
                    findViewById(R.id.btn_second).setSelected(true);
                    findViewById(R.id.sep01).setSelected(false);
                    findViewById(R.id.sep02).setSelected(true);
                }
            }
        } else {
            findViewById(R.id.actionbar_tabs_layout).setVisibility(View.GONE);
        }



        // The logo shows only when the tab bar is hidden. It is a bundled small logo, black or
        // white by darkLogo, or a remote logo from logoUrl. Without either, it falls back to
        // "Eat/Shop" text in the title color.
        if(!SessionManager.getInstance(this).settings.showVendorTypeSelector) {
            findViewById(R.id.blacklogo).setVisibility(View.VISIBLE);
            String logoUrl = SessionManager.getInstance(this).sessionStore.appTheme.logoUrl;
            if (SessionManager.getInstance(this).sessionStore.appTheme.showAppetizeLogo) {
                if (SessionManager.getInstance(this).sessionStore.appTheme.darkLogo) {
                    ((Button)findViewById(R.id.blacklogo)).setBackgroundResource(R.drawable.appetize_logo_black_small);
                } else {
                    ((Button)findViewById(R.id.blacklogo)).setBackgroundResource(R.drawable.appetize_logo_white_small);
                }
            } else {
                if (!SessionManager.getInstance(this).sessionStore.appTheme.showAppetizeLogo && logoUrl != null && logoUrl.length() > 0) {
                    ImageLoaderHelper.loadImageWithListener(this, logoUrl, new CounterImageLoadingListener(this));
                } else {
                    ((Button)findViewById(R.id.blacklogo)).setBackgroundResource(android.R.color.transparent);
                    ((Button)findViewById(R.id.blacklogo)).setText("Eat/Shop");
                    ((Button)findViewById(R.id.blacklogo)).setTextColor(SessionManager.getInstance(this).sessionStore.appTheme.titleColor);
                }
            }
        } else {
            findViewById(R.id.blacklogo).setVisibility(View.GONE);
        }


        // Example: orderType "DELIVERY" with no delivery counters falls through to the pickup
        // check. That check then fails because orderType is not "PICKUP", so the adapter stays
        // null.
        CounterAdapter adapter = null;
        if (SessionManager.getInstance(this).settings.showVendorTypeSelector) {
            if (orderType == null) {
                orderType = "DELIVERY";
            }

            this.getDeliveryCounters();

            if (this.getDeliveryCounters().size() > 0 && orderType.equalsIgnoreCase("DELIVERY")) {
                adapter = new CounterAdapter(this, this, this.getDeliveryCounters()
                );
            } else {
                this.getPickupCounters();

                if (this.getPickupCounters().size() > 0 && orderType.equalsIgnoreCase("PICKUP")) {
                    adapter = new CounterAdapter(this, this, this.getPickupCounters()
                    );
                }
            }
        } else {
            // With the tab selector off, every active counter is listed regardless of service
            // type.
            adapter = new CounterAdapter(this, this, counters
            );
        }

        // A null adapter closes the screen with the same "ordering closed" toast as an empty
        // vendor list.
        if (adapter != null) {
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            this.finish();
            Toast.makeText(getApplicationContext(), getString(R.string.mobile_ordering_close), Toast.LENGTH_LONG).show();
        }
    }

    final List<Counter> getDeliveryCounters() {
        // Each call builds a new list using the same delivery test as showCounters.
        List<Counter> deliveryCounters = new ArrayList<Counter>();
        for (int i = 0; i < counters.size(); i++) {
            if (counters.get(i).serviceType == 0 || counters.get(i).serviceType == 2)
                deliveryCounters.add(counters.get(i));
        }
        if (preselectedCounter != null) {
            int preselectedIndex = -1;
            for (int i = 0; i < deliveryCounters.size(); i++) {
                if (deliveryCounters.get(i).identifier == preselectedCounter.identifier) {
                    preselectedIndex = i;
                    break;
                }
            }
            // A swap, not a shift: [A, B, C] with C preselected becomes [C, B, A]. Index 0 or not
            // found (-1) leaves the order unchanged.
            if (preselectedIndex > 0) {
                Collections.swap(deliveryCounters, 0, preselectedIndex);
            }
        }

        return deliveryCounters;
    }

    final List<Counter> getPickupCounters() {
        // The exact complement of the delivery test, so every counter lands in exactly one of the
        // two lists.
        List<Counter> pickUpCounters = new ArrayList<Counter>();
        for (int i = 0; i < counters.size(); i++) {
            if (counters.get(i).serviceType != 0 && counters.get(i).serviceType != 2)
                pickUpCounters.add(counters.get(i));
        }
        if (preselectedCounter != null) {
            int preselectedIndex = -1;
            for (int i = 0; i < pickUpCounters.size(); i++) {
                if (pickUpCounters.get(i).identifier == preselectedCounter.identifier) {
                    preselectedIndex = i;
                    break;
                }
            }
            // Reorders the same way as the delivery list: the preselected counter swaps into
            // position 0.
            if (preselectedIndex > 0) {
                Collections.swap(pickUpCounters, 0, preselectedIndex);
            }

            return pickUpCounters;
        }

        return pickUpCounters;
    }
  
}
