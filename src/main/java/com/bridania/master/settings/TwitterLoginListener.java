package com.bridania.master.settings;

import com.bridania.master.social.news.twitter.LoginListener;

/**
 * Refreshes the Twitter button once TwitterFragment's login ends.
 */
final class TwitterLoginListener implements LoginListener {
    final SettingsFragment fragment;

    TwitterLoginListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoginSuccess() {
        fragment.updateTwitterButton();
    }

    @Override
    public final void onLoginFailure() {
        fragment.updateTwitterButton();
    }
}
