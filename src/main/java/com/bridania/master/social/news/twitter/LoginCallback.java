/*
 * Turns the result of TwitterAuthClient.authorize into onLoginSuccess or onLoginFailure on a
 * LoginListener, logging under TwitterFragment.TAG.
 */
package com.bridania.master.social.news.twitter;

import android.util.Log;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

final class LoginCallback extends Callback<TwitterSession> {
    final TwitterFragment fragment;
    final LoginListener listener;

    LoginCallback(TwitterFragment fragment, LoginListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public final void success(Result<TwitterSession> result) {
        // If the first onLoginSuccess call throws, the error is logged and onLoginSuccess is
        // called a second time; an exception from that second call is not caught here.
        try {
            listener.onLoginSuccess();
        } catch (Exception e) {
            Log.e(TwitterFragment.TAG, "Twitter login successful but failed to post data to user endpoint.", e);

            // Continue as if the login succeeded.
            listener.onLoginSuccess();
        }
    }

    @Override
    public final void failure(TwitterException exception) {
        exception.printStackTrace();

        Log.e(TwitterFragment.TAG, "Twitter login failed.", exception);
        // The exception is printed and logged before the listener hears of the failure.
        listener.onLoginFailure();
    }
}
