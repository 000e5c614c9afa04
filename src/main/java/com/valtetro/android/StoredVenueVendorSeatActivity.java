/*
 * Screen that offers to use a stored seat, change the seat or change the venue. onCreate reads the
 * stadium, event and seat_info extras; when neither venue nor event came in and settings.timestamp
 * is positive, loadVenue requests that venue with VenueLoadCallback, otherwise setupScreen runs at
 * once. setupScreen swaps in the chooser layout, themes it, may send the user on to
 * CountersActivity, fills labels and sets button visibility and listeners. onActivityResult
 * forwards a chosen seat and counter, with the stored venue, to DummyGetItemsActivity.
 */
package com.valtetro.android;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtetro.android.adapter.ProgressDialogs;
import com.valtetro.android.data.Counter;
import com.valtetro.android.data.Event;
import com.valtetro.android.data.SeatInfo;
import com.valtetro.android.data.Venue;
import com.valtetro.android.rest.ApiManager;

public class StoredVenueVendorSeatActivity extends BaseActivity {

	/**
	 * Read from the seat_info extra; setupScreen builds the use-seat label from its codes.
	 */
	private SeatInfo seatInfo = null;
	Venue venue = null;
	Event event = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A blank layout stands in until setupScreen swaps in the chooser layout.
		setContentLayout(R.layout.empty_layout);
		venue = getIntent().getParcelableExtra("stadium");
		event = getIntent().getParcelableExtra("event");
		seatInfo = getIntent().getParcelableExtra("seat_info");

		// A remote lookup happens only with no extras and a positive timestamp; e.g. timestamp 0
		// and no extras go straight to setupScreen with venue and event both null.
		if (venue == null && event == null) {
			if (SessionManager
					.getInstance(this).settings.timestamp > 0L) {
				loadVenue();
			} else {
				setupScreen();
			}
		} else {
			setupScreen();
		}

	}

	/**
	 * Reads the venue, event and seatInfo fields, so they must be set before this runs.
	 */
	final void setupScreen() {
		setContentView(R.layout.suggested_seat_chooser_screen);

		setSupportActionBar((Toolbar) findViewById(R.id.actionBar));
		getSupportActionBar().getCustomView();
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().show();
		findViewById(R.id.btn_actionbar_login).setVisibility(View.GONE);
		findViewById(R.id.btn_back_action_bar).setVisibility(View.VISIBLE);
		findViewById(R.id.main_root).setBackgroundColor(
				getResources().getColor(android.R.color.transparent));
		findViewById(R.id.btn_back_action_bar).setOnClickListener(
				new VendorSeatCloseClickListener(this));

		applyActionBarColors();
		AppUtils.setViewThemeBackground(((Button) findViewById(R.id.btn_use_seat)), this);
		((Button) findViewById(R.id.btn_use_seat))
				.setTextColor(SessionManager.getInstance(this).sessionStore.mainTheme.buttonTextColor);
		
		AppUtils.setViewThemeBackground(((Button) findViewById(R.id.btn_change_seat)), this);
		((Button) findViewById(R.id.btn_change_seat))
				.setTextColor(SessionManager.getInstance(this).sessionStore.mainTheme.buttonTextColor);
		
		AppUtils.setViewThemeBackground(((Button) findViewById(R.id.btn_change_venue)), this);
		((Button) findViewById(R.id.btn_change_venue))
				.setTextColor(SessionManager.getInstance(this).sessionStore.mainTheme.buttonTextColor);

		((RelativeLayout) findViewById(R.id.main_layout))
				.setBackgroundColor(SessionManager.getInstance(this).sessionStore.mainTheme.backgroundColor);

		((TextView) findViewById(R.id.you_are_at_label)).setVisibility(View.GONE);
		((TextView) findViewById(R.id.venue_info_label)).setVisibility(View.GONE);
		findViewById(R.id.main_layout)
				.setBackgroundColor(SessionManager.getInstance(this).sessionStore.mainTheme.backgroundColor);

		// A venue needing no seat whose identifier equals the positive stored timestamp skips this
		// screen: CountersActivity starts with that venue and this one finishes, while the setup
		// below still runs.
		if (venue != null && venue.seatRequired == 0) {
			if (SessionManager
					.getInstance(this).settings.timestamp > 0L && venue.identifier == SessionManager
					.getInstance(this).settings.timestamp) {
				Intent intent = new Intent(this, CountersActivity.class);
				intent.putExtra("stadium", venue);
				startActivity(intent);
				finish();
			}
		}

		((TextView) findViewById(R.id.btn_use_seat)).setText("Use Seat:"
				+ seatInfo.levelCode + " " + seatInfo.sectionCode + "/" + seatInfo.rowCode
				+ "/" + seatInfo.seatCode);

		// The venue name wins; with only an event the label reads the event name, in, then its
		// venue name.
		if (venue != null) {
			((TextView) findViewById(R.id.venue_info_label)).setText(venue.name);
		} else if (event != null) {
			((TextView) findViewById(R.id.venue_info_label))
					.setText(event.name
							+ " in "
							+ event.venueName);

		}

		// A positive stored timestamp hides the change-venue button; otherwise it stays visible.
		if (SessionManager.getInstance(this).settings.timestamp > 0L) {
			findViewById(R.id.btn_change_venue).setVisibility(View.GONE);
		} else {
			findViewById(R.id.btn_change_venue).setVisibility(View.VISIBLE);			
		}
		
		// A venue that needs no seat hides both seat buttons; with no venue they stay visible.
		if (venue != null && venue.seatRequired == 0) {
			findViewById(R.id.btn_use_seat).setVisibility(View.GONE);
			findViewById(R.id.btn_change_seat).setVisibility(View.GONE);
		} else {
			findViewById(R.id.btn_use_seat).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_change_seat)
					.setVisibility(View.VISIBLE);
		}

		findViewById(R.id.btn_use_seat).setOnClickListener(
				new VendorSeatCheckoutClickListener(this));

		findViewById(R.id.btn_change_seat).setOnClickListener(
				new VendorSeatLevelClickListener(this));

		findViewById(R.id.btn_change_venue).setOnClickListener(
				new VendorSeatBackClickListener(this));

	}

	final void loadVenue() {
		
		// The dialog is given to VenueLoadCallback rather than kept on the activity.
		Dialog pd = ProgressDialogs.showProgressDialog(
				this, "Please wait");

		// The stored settings.timestamp is sent as the venue id string, together with the
		// apiToken.
		ApiManager.getVenueApi(this).getVenue(String.valueOf(
				SessionManager.getInstance(this).settings.timestamp),
				SessionManager.getInstance(this).settings.apiToken,
				new VenueLoadCallback(this, pd));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 200 with RESULT_OK is handled; the venue sent on comes from
		// AppUtils.loadVenue, not from this screen's venue field.
		if (requestCode == 200 && resultCode == RESULT_OK) {
			SeatInfo seat = data.getParcelableExtra("seat_info");
			Counter counter = data.getParcelableExtra("counter");
			Venue storedVenue = AppUtils.loadVenue(this);
			Intent intent = new Intent(StoredVenueVendorSeatActivity.this,
					DummyGetItemsActivity.class);
			intent.putExtra("seat_info", seat);
			intent.putExtra("counter", counter);
			intent.putExtra("stadium", storedVenue);
			startActivity(intent);
			finish();
		}

	}
}
