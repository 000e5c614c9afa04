package com.valtetro.android;

import android.view.View;

final class HomeCartButtonListener implements View.OnClickListener {
	HomeCartButtonListener(final HomeActivity homeActivity) {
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
		// Each tap toggles the side menu between open and closed.
		activity.slidingMenuHelper.slidingMenu.toggle();
	}
}
