/*
 * Click listener that holds an AccountInfoActivity reference but has an empty onClick, so clicks
 * on its view do nothing.
 */
package com.valtetro.android;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {

	final AccountInfoActivity activity;

    EmptyClickListener(AccountInfoActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onClick(View v) {
		
	}
}
