/*
 * Finishes a signup request: a returned user closes the progress dialog, is saved locally,
 * triggers the login broadcast and ends the screen with RESULT_OK; a message closes the dialog and
 * is shown as an alert.
 */
package com.valtetro.android;

import android.app.Activity;

import com.valtetro.android.data.User;
import com.valtetro.android.data.ResultListener;

final class SignupUserCallback implements ResultListener {
    SignupActivity activity;

    SignupUserCallback(SignupActivity signupActivity) {
        activity = signupActivity;
    }

    @Override public final void onUser(User user) {
        if(activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        user.saveLocally(activity);
        SignupActivity.sendLoginBroadcast(activity);

        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    /**
     * Unlike onUser, the signup screen stays open after the alert.
     */
    @Override public final void onMessage(String message) {
        if(activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        AppUtils.showAlert(message, activity);
    }
}
