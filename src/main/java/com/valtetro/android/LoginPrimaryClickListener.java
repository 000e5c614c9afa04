/*
 * Starts a login attempt through LoginActivity.attemptLogin when its view is tapped.
 */
package com.valtetro.android;

import android.view.View;

final class LoginPrimaryClickListener implements View.OnClickListener
{
	LoginPrimaryClickListener(final LoginActivity pLoginActivity) {
		activity = pLoginActivity;
	}
	
	final LoginActivity activity;

	@Override
	public final void onClick(final View pView) {
		LoginActivity.attemptLogin(activity);
	}
}
