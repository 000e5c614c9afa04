package com.bridania.master.social.news.twitter;

import android.content.Intent;

import com.bridania.master.settings.SettingsActivity;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthException;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;

/**
 * Session callback for tweet actions. Only auth errors send the user to the settings login
 * screen.
 */
final class TwitterSessionCallback extends Callback<Tweet> {
    final BaseTwitterFragment fragment;

    TwitterSessionCallback(BaseTwitterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void success(Result<Tweet> result) {
        // Nothing to do on success.
    }

    @Override
    public final void failure(TwitterException error) {
        // Other error types are dropped without feedback. Needs the fragment attached to an
        // activity.
        if (error instanceof TwitterAuthException) {
            Intent intent = SettingsActivity.createAlternateAutoLoginIntent(fragment.getActivity());
            fragment.startActivity(intent);
        }
    }
}
