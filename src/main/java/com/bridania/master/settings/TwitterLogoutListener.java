package com.bridania.master.settings;

import android.content.DialogInterface;

import com.bridania.master.social.news.twitter.TwitterFragment;

/**
 * "Yes" on the Twitter log-out question: the Twitter session is dropped and the button redrawn.
 */
final class TwitterLogoutListener implements DialogInterface.OnClickListener {
    final SettingsFragment fragment;
    final TwitterFragment twitterFragment;

    TwitterLogoutListener(SettingsFragment fragment, TwitterFragment twitterFragment) {
        this.fragment = fragment;
        this.twitterFragment = twitterFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TwitterFragment.resetData();
        fragment.updateTwitterButton();
    }
}
