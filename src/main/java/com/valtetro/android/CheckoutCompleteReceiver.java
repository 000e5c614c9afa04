/*
 * Reacts to the checkout-complete broadcast by closing the sliding menu if it is open and
 * returning the main activity to its default tab; it ignores any other action.
 */
package com.valtetro.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CheckoutCompleteReceiver extends BroadcastReceiver
{
	CheckoutCompleteReceiver(final MainActivity mainActivity) {
		activity = mainActivity;
	}

	final MainActivity activity;

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		final String action = intent.getAction();
		if ("com.appetizeapp.android.checkout_complete".equals(action)) {
			// toggle() would open a closed menu, so it is called only while the menu is showing.
			if (activity.slidingMenuHelper.slidingMenu.isMenuShowing()) {
				activity.slidingMenuHelper.slidingMenu.toggle();
			}
			activity.openDefaultTab(activity.items);
		}
	}
}
