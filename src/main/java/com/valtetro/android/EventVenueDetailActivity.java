package com.valtetro.android;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valtetro.android.adapter.ProgressDialogs;
import com.valtetro.android.data.Event;
import com.valtetro.android.data.EventDetail;
import com.valtetro.android.data.User;
import com.valtetro.android.data.Venue;
import com.valtetro.android.rest.ApiManager;

/**
 * Opens an event or a venue chosen in the lists. An event's detail is loaded first for its venue.
 * Where beacon payment at the counter is on and the device can advertise, the screen offers it
 * beside ordering; otherwise ordering opens at once.
 */
public class EventVenueDetailActivity extends BaseActivity {
    Dialog progressDialog;
    EventDetail eventDetail;
    private Venue venue;

    /**
     * The screen shows paying at the counter by beacon, ordering, and sign in.
     */
    static void showBeaconPayment(EventVenueDetailActivity activity) {
        activity.findViewById(R.id.root).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.btn_beacon_payment).setOnClickListener(new BeaconPaymentClickListener(activity));
        activity.findViewById(R.id.btn_order).setOnClickListener(new VenueDetailCloseClickListener(activity));
        activity.findViewById(R.id.btn_actionbar_login).setOnClickListener(new LoginClickListener(activity));
        activity.findViewById(R.id.btn_actionbar_menu).setOnClickListener(new VenueActionClickListener(activity));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_venue_detail);
        venue = getIntent().getParcelableExtra("stadium");
        Event event = getIntent().getParcelableExtra("event_selected");
        if (event != null) {
            progressDialog = ProgressDialogs.showProgressDialog(this, getString(R.string.please_wait));
            ApiManager.getVenueApi(this).getEventDetail(event.id, SessionManager.getInstance(this).settings.apiToken,
                    new EventDetailCallback(this));
        } else if (SessionManager.getInstance(this).settings.beaconPaymentAtCounterEnabled
                && BeaconAdvertiser.getInstance(this).isBluetoothLeSupported()) {
            showBeaconPayment(this);
        } else {
            closeVenueDetail();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from signing in, the screen no longer offers it.
        if (User.isLoggedIn(this)) {
            findViewById(R.id.btn_actionbar_login).setVisibility(View.GONE);
        }
    }

    /**
     * Ordering opens for the venue: its levels when it has them, otherwise its counters.
     */
    final void closeVenueDetail() {
        Venue orderVenue = eventDetail != null && eventDetail.venue != null ? eventDetail.venue : venue;
        AppUtils.saveVenue(this, orderVenue);
        Intent intent = new Intent(this, orderVenue.levelsEnabled == 1 ? LevelActivity.class : CountersActivity.class);
        intent.putExtra("stadium", orderVenue);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * The beacon payment screen advertises the signed-in user at the counter.
     */
    final void startBeaconPayment() {
        startActivity(new Intent(this, BeaconInfoActivity.class));
    }
}
