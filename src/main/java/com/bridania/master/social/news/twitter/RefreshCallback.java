package com.bridania.master.social.news.twitter;

import android.widget.Toast;

import com.bridania.master.StringRes;
import com.twitter.sdk.android.core.a.o;
import com.twitter.sdk.android.core.ag;
import com.twitter.sdk.android.core.x;
import com.twitter.sdk.android.tweetui.as;

/**
 * Both outcomes must clear the spinner, or it keeps spinning after the request ends.
 */
final class RefreshCallback extends com.twitter.sdk.android.core.f<as<o>> {
    final RefreshListener refreshListener;

    RefreshCallback(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public final void a(x<as<o>> result) {
        refreshListener.refreshLayout.setRefreshing(false);
    }

    @Override
    public final void a(ag error) {
        refreshListener.refreshLayout.setRefreshing(false);
        // Needs the fragment attached, since getActivity() supplies the toast's context.
        Toast.makeText(refreshListener.fragment.getActivity(), StringRes.social_refresh_failed, Toast.LENGTH_SHORT).show();
    }
}
