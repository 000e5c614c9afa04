package com.valtetro.android;

import android.view.View;

final class MainCartListener implements View.OnClickListener
{
	MainCartListener(final MainActivity mainActivity) {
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
		// The merch tab is selected before its fragment is shown.
		activity.selectTab(MenuAction.MERCH);
		activity.showMerchFragment();
	}
}
