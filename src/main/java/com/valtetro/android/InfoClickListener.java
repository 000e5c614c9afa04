/*
 * Click listener that, on every click, puts the AccountInfoActivity's sliding menu back on its
 * content view, reached through slidingMenuHelper.
 */
package com.valtetro.android;

import android.view.View;

final class InfoClickListener implements View.OnClickListener {

	final AccountInfoActivity activity;

    InfoClickListener(AccountInfoActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onClick(View v) {
		activity.slidingMenuHelper.slidingMenu.showContent();
	}
}
