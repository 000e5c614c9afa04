/*
 * Opens the sign-up flow through LoginActivity.openSignup when its view is tapped.
 */
package com.valtetro.android;

import android.view.View;

final class LoginSecondaryClickListener implements View.OnClickListener
{
	LoginSecondaryClickListener(final LoginActivity pLoginActivity) {
		activity = pLoginActivity;
	}
	
	final LoginActivity activity;

	@Override
	public final void onClick(final View pView) {
		LoginActivity.openSignup(activity);
	}
}
