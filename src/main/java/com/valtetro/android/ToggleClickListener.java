/*
 * Click listener that toggles the AccountInfoActivity's sliding menu open or closed on each click,
 * passing true so it animates.
 */
package com.valtetro.android;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {

	final AccountInfoActivity activity;

    ToggleClickListener(AccountInfoActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onClick(View v) {
		activity.slidingMenuHelper.slidingMenu.toggle(true);
	}
}
