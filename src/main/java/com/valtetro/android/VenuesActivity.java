/*
 * Venue list screen built on HomeActivity. onCreate shows or hides the title label depending on
 * sessionConfig and sessionState, then either loads the single stored venue or shows the venue
 * fragment. loadVenue shows a progress dialog and requests the venue, handing the dialog and id to
 * VenueLookupCallback.
 */
package com.valtetro.android;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valtetro.android.adapter.ProgressDialogs;
import com.valtetro.android.rest.ApiManager;

public class VenuesActivity extends HomeActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (sessionConfig != null) {
			findViewById(R.id.label_title).setVisibility(View.GONE);
		} else if (sessionState != null) {
			findViewById(R.id.label_title).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.label_title)).setText(getString(R.string.venues));
			((TextView) findViewById(R.id.label_title)).setTextColor(SessionManager
					.getInstance(this).sessionStore.mainTheme.accentColor);
		}
		
		// A direct lookup happens only for other app types with a positive stored timestamp, which
		// is passed as the venue id.
		if (!AppUtils.isAppetizeApp(this) && SessionManager
				.getInstance(this).settings.timestamp > 0L) {
			loadVenue(SessionManager
					.getInstance(this).settings.timestamp);
		} else {
			showVenueFragment();
		}
		
	}
	
	public final void loadVenue(long venueId) {

		Dialog pd = ProgressDialogs.showProgressDialog(
				this, "Please wait.");

		// The id is sent as a decimal string along with the session's apiToken.
		ApiManager
				.getVenueApi(this)
				.getVenue(String.valueOf(venueId),SessionManager
								.getInstance(this).settings.apiToken,
						new VenueLookupCallback(this, pd, venueId));
	}

	
}
