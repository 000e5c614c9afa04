package com.bridania.master.settings;

import android.util.Log;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * Result of the hidden Twitter login button: the Twitter button shows the new state.
 */
final class TwitterLoginCallback extends Callback<TwitterSession> {
    final SettingsFragment fragment;

    TwitterLoginCallback(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void success(Result<TwitterSession> result) {
        fragment.updateTwitterButton();
    }

    @Override
    public final void failure(TwitterException exception) {
        Log.e(SettingsFragment.TAG, "Twitter login failed.", exception);
    }
}
