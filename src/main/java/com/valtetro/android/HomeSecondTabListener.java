package com.valtetro.android;

import android.view.View;

final class HomeSecondTabListener implements View.OnClickListener {
	HomeSecondTabListener(final HomeActivity homeActivity) {
		activity = homeActivity;
	}

	final HomeActivity activity;

	/**
	 * Called when a view has been clicked.
	 * 
	 * @param pView The view that was clicked.
	 */
	@Override
	public final void onClick(final View pView) {
		// Mirrors the first tab listener: selects the second button and separator, clears the
		// first pair, and shows the venue fragment.
		activity.findViewById(R.id.btn_first).setSelected(false);
		activity.findViewById(R.id.btn_second).setSelected(true);
		activity.findViewById(R.id.sep01).setSelected(false);
		activity.findViewById(R.id.sep02).setSelected(true);
		activity.showVenueFragment();
	}
}
