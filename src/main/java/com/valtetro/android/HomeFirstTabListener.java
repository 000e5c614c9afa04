package com.valtetro.android;

import android.view.View;

final class HomeFirstTabListener implements View.OnClickListener {
	HomeFirstTabListener(final HomeActivity homeActivity) {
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
		// Selects the first button and its separator, clears the second pair, then shows the event
		// fragment.
		activity.findViewById(R.id.btn_first).setSelected(true);
		activity.findViewById(R.id.btn_second).setSelected(false);
		activity.findViewById(R.id.sep01).setSelected(true);
		activity.findViewById(R.id.sep02).setSelected(false);
		activity.showEventFragment();
	}
}
