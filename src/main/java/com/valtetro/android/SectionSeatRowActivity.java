/*
 * Screen for picking a section, row and seat for the venue and level passed in the intent, using
 * three wheels backed by SectionNewAdapter, RowNewAdapter and SeatNewAdapter. onCreate reads the
 * extras, fills the header, builds each wheel with its adapter and listeners, and applies theme
 * colors from SessionManager. onResume sets up the toolbar and calls loadSeatRows only while the
 * section adapter is empty; loadSeatRows shows a progress dialog, sets isLoading and sends the
 * venue API request that SectionSeatRowLoadCallback handles. getSelectedSeatInfo combines the
 * three index fields with the adapter lists into a SeatInfo, and onActivityResult passes a result
 * for request 0 back to this screen's caller.
 */
package com.valtetro.android;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtetro.android.adapter.ImageLoaderHelper;
import com.valtetro.android.adapter.ProgressDialogs;
import com.valtetro.android.adapter.RowNewAdapter;
import com.valtetro.android.adapter.SeatNewAdapter;
import com.valtetro.android.adapter.SectionNewAdapter;
import com.valtetro.android.data.Counter;
import com.valtetro.android.data.Level;
import com.valtetro.android.data.RowNew;
import com.valtetro.android.data.SeatInfo;
import com.valtetro.android.data.SeatNew;
import com.valtetro.android.data.SectionNew;
import com.valtetro.android.data.Venue;
import com.valtetro.android.rest.ApiManager;

public class SectionSeatRowActivity extends BaseActivity {
	Venue venue;
	Level level;
	Counter counter;
	private c.a.a.f sectionWheel;
	private c.a.a.f rowWheel;
	private c.a.a.f seatWheel;
	SectionNewAdapter sectionAdapter;
	RowNewAdapter rowAdapter;
	SeatNewAdapter seatAdapter;
	/**
	 * Positions of the current choice in the section, row and seat adapter lists;
	 * getSelectedSeatInfo indexes the lists with them, so each must stay inside its list whenever
	 * the seat adapter has items.
	 */
	int sectionIndex;
	int rowIndex;
	int seatIndex;
	boolean isCheckout = false;
	Dialog loadingDialog;
	/**
	 * Set by loadSeatRows before the request goes out, so a second call returns early while one is
	 * running; resetLoading clears it.
	 */
	boolean isLoading;

	/**
	 * Clears the loading flag so loadSeatRows can start a new request; the result is always false,
	 * whatever the earlier state.
	 */
	static boolean resetLoading(SectionSeatRowActivity activity) {
		activity.isLoading = false;
		return false;
	}

	// Seat info for the current wheel selection, or null while no seats are loaded
	static SeatInfo getSelectedSeatInfo(SectionSeatRowActivity activity) {
		SeatInfo info;
		if (activity.seatAdapter.getItemCount() > 0) {
			SectionNew section = activity.sectionAdapter.sections.get(activity.sectionIndex);
			RowNew row = activity.rowAdapter.rows.get(activity.rowIndex);
			SeatNew seat = activity.seatAdapter.seats.get(activity.seatIndex);
			new StringBuilder().append(seat.identifier).append("/").append(activity.level.code).append("/")
					.append(section.code).append("/").append(row.code).append("/").append(seat.code);
			// SeatInfo takes the seat identifier, then the level, section, row and seat codes,
			// then the four objects, then the level, section and row identifiers.
			info = new SeatInfo(seat.identifier, activity.level.code, section.code, row.code, seat.code,
					activity.level, section, row, seat, activity.level.identifier, section.identifier,
					row.identifier);
		} else {
			info = null;
		}
		return info;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.section_row_seat);

		// Extras: stadium Venue, level Level, checkout flag defaulting to false, and counter;
		// loadSeatRows later reads venue.identifier and level.identifier.
		venue = getIntent().getParcelableExtra("stadium");
		level = getIntent().getParcelableExtra("level");
		isCheckout = getIntent().getBooleanExtra("checkout", false);
		counter = getIntent().getParcelableExtra("counter");

		// The header is filled only when a venue came in; both image branches pass event_stub as
		// the stub resource and differ only in the URL argument.
		if (venue != null) {
			if (venue.imageUrl != null) {
				ImageLoaderHelper.displayImage(this, venue.imageUrl,
						(ImageView) findViewById(R.id.event_image),
						R.drawable.event_stub);
			} else {
				ImageLoaderHelper.displayImage(this, null,
						(ImageView) findViewById(R.id.event_image),
						R.drawable.event_stub);

			}

			((TextView) findViewById(R.id.stadium_name)).setText(venue.name);
			// With a subtitle, event_name shows the subtitle and date shows the event title;
			// without one, both views are hidden.
			if (venue.getEventSubtitle() != null) {
				findViewById(R.id.event_name).setVisibility(View.VISIBLE);
				findViewById(R.id.date).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.event_name)).setText(venue
						.getEventSubtitle());
				((TextView) findViewById(R.id.date)).setText(venue
						.getEventTitle());
			} else {
				findViewById(R.id.event_name).setVisibility(View.GONE);
				findViewById(R.id.date).setVisibility(View.GONE);
			}
		}

		findViewById(R.id.btn_confirm_seat).setOnClickListener(
				new SectionSeatRowNextClickListener(this));

		// Each wheel gets five visible items, an adapter built with this activity and the wheel,
		// the wheel_text item layout and the app text style, then listeners through its a method:
		// two for sections, two for rows, one for seats.
		sectionWheel = (c.a.a.f) findViewById(R.id.sections);
		sectionWheel.setVisibleItems(5);
		sectionAdapter = new SectionNewAdapter(this,sectionWheel);
		sectionAdapter.setItemResource(R.layout.wheel_text);
		AppUtils.applyTextStyle(this, sectionAdapter);

		sectionWheel.setViewAdapter(sectionAdapter);
		sectionWheel.a(new SectionSeatRowNoOpListener(this));
		sectionWheel.a(new SectionSeatRowRowSetter(this));

		rowWheel = (c.a.a.f) findViewById(R.id.rows);
		rowWheel.setVisibleItems(5);
		rowAdapter = new RowNewAdapter(this,rowWheel);
		rowAdapter.setItemResource(R.layout.wheel_text);
		AppUtils.applyTextStyle(this, rowAdapter);

		rowWheel.setViewAdapter(rowAdapter);
		rowWheel.a(new SectionSeatRowNoOpListener2(this));
		rowWheel.a(new SectionSeatRowSeatSetter(this));

		seatWheel = (c.a.a.f) findViewById(R.id.seats);
		seatWheel.setVisibleItems(5);
		seatAdapter = new SeatNewAdapter(this,seatWheel);
		seatAdapter.setItemResource(R.layout.wheel_text);
		AppUtils.applyTextStyle(this, seatAdapter);
		seatWheel.setViewAdapter(seatAdapter);
		seatWheel.a(new SectionSeatRowLevelSetter(this));

		((RelativeLayout) findViewById(R.id.rootSection))
				.setBackgroundColor(SessionManager.getInstance(this).sessionStore.mainTheme.backgroundColor);

		((TextView) findViewById(R.id.date)).setTextColor(SessionManager.getInstance(this).sessionStore.seatTheme.headerTextColor);
		((TextView) findViewById(R.id.event_name)).setTextColor(SessionManager.getInstance(this).sessionStore.seatTheme.headerTextColor);
		((TextView) findViewById(R.id.stadium_name)).setTextColor(SessionManager.getInstance(this).sessionStore.seatTheme.headerTextColor);

		((TextView) findViewById(R.id.section_title)).setTextColor(SessionManager.getInstance(this).sessionStore.seatTheme.sectionTitleColor);
		((TextView) findViewById(R.id.row_title)).setTextColor(SessionManager.getInstance(this).sessionStore.seatTheme.rowTitleColor);
		((TextView) findViewById(R.id.seat_title)).setTextColor(SessionManager.getInstance(this).sessionStore.seatTheme.seatTitleColor);

		AppUtils.setViewThemeBackground(((Button) findViewById(R.id.btn_confirm_seat)), this);
		((Button) findViewById(R.id.btn_confirm_seat)).setTextColor(SessionManager.getInstance(this).sessionStore.mainTheme.buttonTextColor);

		sectionWheel.setBackgroundColor(SessionManager.getInstance(this).sessionStore.seatTheme.wheelBackgroundColor);
		rowWheel.setBackgroundColor(SessionManager.getInstance(this).sessionStore.seatTheme.wheelBackgroundColor);
		seatWheel.setBackgroundColor(SessionManager.getInstance(this).sessionStore.seatTheme.wheelBackgroundColor);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Toolbar setup runs on each resume, hiding the menu and login buttons and wiring the
		// second back button to close this screen.
		setSupportActionBar((Toolbar) findViewById(R.id.actionBar));
		getSupportActionBar().getCustomView();
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().show();
		findViewById(R.id.btn_actionbar_menu).setVisibility(View.GONE);
		findViewById(R.id.btn_actionbar_login).setVisibility(View.GONE);
		findViewById(R.id.main_root).setBackgroundColor(
				getResources().getColor(android.R.color.transparent));
		
		findViewById(R.id.btn_back_action_bar2).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_back_action_bar2).setOnClickListener(
				new SectionSeatRowCloseClickListener(this));
		
		applyActionBarColors();
		
		// Loads only while no sections are held, so coming back to this screen after a load keeps
		// the wheels as they are instead of sending the request again.
		if (sectionAdapter.getItemCount() == 0) {
			loadSeatRows();
		}
		
	}

	final void loadSeatRows() {
		
		// Guards against overlapping requests; resetLoading is the shown way to clear the flag.
		if (isLoading) {
			return;
		}
		
		// The dialog is kept in loadingDialog, replacing any earlier reference held there.
		loadingDialog = ProgressDialogs.showProgressDialog(
				this, getString(R.string.please_wait));
		isLoading = true;
		// Venue and level identifiers are sent as strings with the session's apiToken; the reply
		// goes to SectionSeatRowLoadCallback.
		ApiManager
				.getVenueApi(this)
				.getSectionSeatRow(String.valueOf(venue.identifier), String.valueOf(level.identifier),
						SessionManager.getInstance(this).settings.apiToken,
						new SectionSeatRowLoadCallback(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 0 is handled; results for other codes leave this screen open.
		if (requestCode == 0) {
			// On success the seat_info and counter from the result are put back on the same Intent
			// and handed to this screen's caller before finishing; otherwise RESULT_CANCELED is
			// set and the screen still finishes.
			if (resultCode == RESULT_OK && data != null) {
				SeatInfo seat = data.getParcelableExtra("seat_info");
				Counter counter = data
						.getParcelableExtra("counter");
				data.putExtra("seat_info", seat);
				data.putExtra("counter", counter);
				setResult(RESULT_OK, data);
				finish();
			} else {
				setResult(RESULT_CANCELED);
				finish();
			}

		}

	}

}
