/*
 * The second step of the Facebook sign-in chain. It holds the fragment and its progress dialog so
 * that later steps can close the dialog. Success syncs the account through
 * FacebookAccountCallback; an error logs, closes the dialog and shows the login error.
 */
package com.bridania.master.timeline;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.bridania.master.api.AccountLogin;
import com.bridania.master.api.ApiCallback;

final class FacebookSignInCallback implements ApiCallback {

    final TimelineSetupFragment fragment;
    final ProgressDialog dialog;

    FacebookSignInCallback(TimelineSetupFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public final void onSuccess() {
        FragmentActivity activity = this.fragment.getActivity();
        // With no activity there is nothing to sync against, so only the spinner is dismissed.
        if (activity != null) {
            AccountLogin.syncAccount(this.fragment.getActivity(), new FacebookAccountCallback(this));
        } else {
            this.dialog.dismiss();
        }
    }

    public final void onError() {
        String errorMessage = "ERROR SIGNING IN WITH FACEBOOK.";
        Log.e(TimelineSetupFragment.TAG, errorMessage);
        this.dialog.dismiss();
        this.fragment.showLoginError();
    }
}
