/*
 * Venue details screen built on MenuBaseActivity: it shows the image, name and info of the Venue
 * passed as the stadium extra. The toolbar setup depends on the app type and on which of
 * sessionConfig and sessionState is set. Most base-class hooks are overridden empty; onConfirm
 * only closes the sliding menu if it is open.
 */
package com.valtetro.android;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtetro.android.adapter.ImageLoaderHelper;
import com.valtetro.android.data.CartInfo;
import com.valtetro.android.data.SeatInfo;
import com.valtetro.android.data.Venue;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class VenueInfoActivity extends MenuBaseActivity {
	private Venue venue;	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.venue_info);

		venue = getIntent().getParcelableExtra("stadium");

		setSupportActionBar((Toolbar) findViewById(R.id.actionBar));
		getSupportActionBar().getCustomView();
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().show();

		// For the app type checked by AppUtils, the sliding menu is set to open from the left.
		if (AppUtils.isAppetizeApp(this)) {
			slidingMenuHelper.slidingMenu.setMode(SlidingMenu.LEFT);
		}
		findViewById(R.id.btn_actionbar_menu).setVisibility(View.GONE);
		findViewById(R.id.btn_actionbar_login).setVisibility(View.GONE);
		findViewById(R.id.main_root).setBackgroundColor(
				SessionManager.getInstance(this).sessionStore.mainTheme.accentColor);
		findViewById(R.id.btn_back_action_bar2).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_back_action_bar2).setOnClickListener(
				new VenueInfoBlankClickListener(this));

		// Other app types: a non-null sessionConfig shows the gray menu button, else a non-null
		// sessionState shows the custom close button, else the whole toolbar is hidden;
		// sessionConfig wins when both are set.
		if (!AppUtils.isAppetizeApp(this)) {

			if (sessionConfig != null) {

				findViewById(R.id.btn_actionbar_menu_gray).setVisibility(View.VISIBLE);
				findViewById(R.id.btn_custom_close).setVisibility(View.GONE);
				findViewById(R.id.btn_actionbar_menu_gray).setOnClickListener(
						new VenueInfoIdleClickListener(this));
			} else if (sessionState != null) {
				findViewById(R.id.btn_actionbar_menu_gray).setVisibility(View.GONE);
				findViewById(R.id.btn_custom_close).setVisibility(View.VISIBLE);
				findViewById(R.id.btn_custom_close).setOnClickListener(
						new VenueInfoCloseClickListener(this));
			} else {
				((Toolbar) findViewById(R.id.actionBar))
						.setVisibility(View.GONE);
			}
		}

		applyActionBarColors();

		// Without a venue the image, name and description views are left untouched; a null
		// imageUrl still goes through displayImage with event_stub.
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
			((TextView) findViewById(R.id.description)).setText(venue.info);

		}

	}

	
	/**
	 * These overrides are empty, so logout, login, cart and seat events cause no change on this
	 * screen.
	 */
	@Override
	protected final void releaseResources() {
	}

	@Override
	public final void onCartUpdated(CartInfo cartInfo) {
		
	}
	
	@Override
	public final void onConfirm() {
		// Returns to the content view only when the menu is open.
		if (slidingMenuHelper.slidingMenu.isMenuShowing()) {
			slidingMenuHelper.slidingMenu.showContent();
		}
	}
	
	@Override
	protected final void onLoggedOut() {
	}
	
	@Override
	protected final void onLoggedIn() {
	}

	@Override
	protected final void onCartChanged(CartInfo cartInfo) {
	}

	@Override
	protected final void onSeatChanged(SeatInfo info) {
	}
}
