package com.valtetro.android;

import android.view.View;

final class MainPrimaryActionListener implements View.OnClickListener
{
	MainPrimaryActionListener(final MainActivity mainActivity) {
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
		// Closing asks first when the cart holds items.
		MainActivity.confirmLeaveWithCart(activity);
	}
}
