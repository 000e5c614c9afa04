/*
 * Opens password reset through LoginActivity.openResetPassword when its view is tapped.
 */
package com.valtetro.android;

import android.view.View;

final class LoginThirdClickListener implements View.OnClickListener
{
	LoginThirdClickListener(final LoginActivity pLoginActivity) {
		activity = pLoginActivity;
	}

	final LoginActivity activity;

	@Override
	public final void onClick(final View pView) {
		LoginActivity.openResetPassword(activity);
	}
}
