/*
 * Click handler that closes BeaconInfoActivity by finishing it when the bound view is tapped.
 */
package com.valtetro.android;

import android.view.View;

final class BeaconInfoCloseListener implements View.OnClickListener {

	final BeaconInfoActivity activity;

	BeaconInfoCloseListener(BeaconInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}

}
