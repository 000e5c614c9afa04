/*
 * Forwards a swipe-to-refresh gesture to the fragment's loadFeed, which cancels any running load
 * and starts a new one.
 */
package com.bridania.master.social.instagram;

import android.support.v4.widget.SwipeRefreshLayout;

final class FeedRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final InstagramFeedFragment fragment;

    FeedRefreshListener(InstagramFeedFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {

        fragment.loadFeed();
    }
}
