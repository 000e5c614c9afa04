// Stand-in for the Twitter kit's sign-in client (com.twitter.sdk.android.core.identity). There is
// no Twitter app or web sign-in here: authorize answers at once, with the active session, else
// signs in the device's Twitter account (a token the Twitter stand-in knows) as the active
// session; on a device without one (a test's setDeviceAccount(null)) it fails as when the user
// cancels.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    private static TwitterSession deviceAccount = new TwitterSession(30004L, "twitter-token-ana");

    /** The device's Twitter account that authorize signs in; null for a device without one. */
    public static void setDeviceAccount(TwitterSession session) {
        deviceAccount = session;
    }

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        if (Twitter.getSessionManager().getActiveSession() == null && deviceAccount != null) {
            Twitter.getSessionManager().setActiveSession(deviceAccount);
        }
        TwitterSession session = Twitter.getSessionManager().getActiveSession();
        if (session != null) {
            callback.success(new Result<>(session));
        } else {
            callback.failure(new TwitterAuthException("Authorization failed, request was canceled."));
        }
    }

    /** No sign-in activity is ever started, so no result is this client's. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
