/*
 * Login listener that keeps a SocialSetupFragment's toggles in line with login state. On success
 * it calls updateToggles on the fragment passed to the constructor. On failure the fragment is
 * left unchanged.
 */
package com.bridania.master.onboarding;

import com.bridania.master.social.news.twitter.LoginListener;

/**
 * {@link com.bridania.master.social.news.twitter.LoginListener} that updates the
 * {@link SocialSetupFragment} when the login happens.
 */
final class TwitterSetupCallback implements LoginListener {
    final SocialSetupFragment fragment;

    TwitterSetupCallback(final SocialSetupFragment social) {
        this.fragment = social;
    }

    @Override
    public final void onLoginSuccess() {
        fragment.updateToggles();
    }

    @Override
    public final void onLoginFailure() {
        String tag = SocialSetupFragment.TAG;
    }
}
