/*
 * Receives the result of the Facebook login started by the login button. Success continues into
 * the app sign-in through startFacebookSignIn, cancellation is logged at error level, and an error
 * produces nothing visible.
 */
package com.bridania.master.timeline;

import android.util.Log;

import com.bridania.master.facebook.LoginListener;

final class FacebookLoginCallback implements LoginListener {
    final LoginClickListener parent;
    FacebookLoginCallback(LoginClickListener parent) { this.parent = parent;}

    public final void onLoggedIn() {
        TimelineSetupFragment.startFacebookSignIn(this.parent.fragment);
    }

    public final void onCancelled() {
        String cancelMessage = "Facebook login cancelled.";
        Log.e(TimelineSetupFragment.TAG, cancelMessage);
    }

    public final void onError() {
        String tag = TimelineSetupFragment.TAG;
    }
}
