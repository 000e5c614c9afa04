/*
 * Receives the login outcome. A user is saved locally, a login broadcast is sent and the screen
 * closes with RESULT_OK. A message is shown as an alert, and the login screen stays open.
 */
package com.valtetro.android;

import android.app.Activity;

import com.valtetro.android.data.User;
import com.valtetro.android.data.ResultListener;

final class LoginCallback implements ResultListener {
	LoginCallback(final LoginActivity loginActivity) {
		activity = loginActivity;
	}

	final LoginActivity activity;

	@Override
	public final void onUser(final User user) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		user.saveLocally(activity);
		LoginActivity.sendLoginBroadcast(activity);
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public final void onMessage(final String pMessage) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		AppUtils.showAlert(pMessage, activity);
	}
}
