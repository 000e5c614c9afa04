package com.bridania.master.social.news.twitter;

import android.content.Intent;

import com.bridania.master.settings.SettingsActivity;
import com.twitter.sdk.android.core.a.o;
import com.twitter.sdk.android.core.ad;
import com.twitter.sdk.android.core.ag;
import com.twitter.sdk.android.core.x;

/**
 * Session callback for tweet actions. Only errors of type ad send the user to the settings login
 * screen.
 */
final class TwitterSessionCallback extends com.twitter.sdk.android.core.f<o> {
    final BaseTwitterFragment fragment;

    TwitterSessionCallback(BaseTwitterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(x<o> result) {
        // Nothing to do on success.
    }

    @Override
    public final void a(ag error) {
        // Other error types are dropped without feedback. Needs the fragment attached to an
        // activity.
        if (error instanceof ad) {
            Intent intent = SettingsActivity.createAlternateAutoLoginIntent(fragment.getActivity());
            fragment.startActivity(intent);
        }
    }
}
