package com.valtetro.android;

import android.view.View;

final class MainCartButtonListener implements View.OnClickListener {
	MainCartButtonListener(final MainActivity mainActivity) {
		activity = mainActivity;
	}

	final MainActivity activity;

	/**
	 * Called when a view has been clicked.
	 * 
	 * @param pView The view that was clicked.
	 */
	@Override
	public final void onClick(final View pView) {
		// Toggles the side menu open or closed.
		activity.slidingMenuHelper.slidingMenu.toggle();
	}

}
