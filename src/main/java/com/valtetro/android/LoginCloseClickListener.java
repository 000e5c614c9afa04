/*
 * Closes the login screen when its view is tapped, without setting a result.
 */
package com.valtetro.android;

import android.view.View;

final class LoginCloseClickListener implements View.OnClickListener
{
	LoginCloseClickListener(final LoginActivity loginActivity) {
		activity = loginActivity;
	}

	final LoginActivity activity;

	@Override
	public final void onClick(final View pView) {
		activity.finish();
	}
}
