/*
 * Click listener bound to an AccountInfoActivity whose onClick body is empty, so a click on its
 * view has no effect.
 */
package com.valtetro.android;

import android.view.View;

final class PlaceholderClickListener implements View.OnClickListener {

	final AccountInfoActivity activity;

    PlaceholderClickListener(AccountInfoActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onClick(View v) {
		
	}
}
