/*
 * Opens the cart's sliding menu from the main screen. If the cart fragment exists, its checkout
 * buttons and AmEx label are refreshed first.
 */
package com.valtetro.android;

import android.support.v4.app.Fragment;
import android.view.View;

import com.valtetro.android.fragments.CartFragment;

final class MainViewCartListener implements View.OnClickListener {
	MainViewCartListener(final MainActivity mainActivity) {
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
		// The lookup tag is CartFragment's simple class name. With no such fragment, the menu
		// still opens with animation.
		final Fragment cartFragment = activity.getSupportFragmentManager().findFragmentByTag(CartFragment.class.getSimpleName());
		if (cartFragment != null) {
			((CartFragment) cartFragment).updateCheckoutButtons();
			((CartFragment) cartFragment).updateAmexLabel();
		}
		activity.slidingMenuHelper.slidingMenu.showMenu(true);
	}
}
