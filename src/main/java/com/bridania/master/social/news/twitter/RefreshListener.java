package com.bridania.master.social.news.twitter;

import android.support.v4.widget.SwipeRefreshLayout;

import com.twitter.sdk.android.tweetui.bj;

/**
 * Pull-to-refresh handler. It shows the spinner, then asks the adapter to refresh; RefreshCallback
 * hides the spinner again.
 */
final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BaseTwitterFragment fragment;
    final SwipeRefreshLayout refreshLayout;
    final bj timeline;

    RefreshListener(BaseTwitterFragment fragment, SwipeRefreshLayout refreshLayout, bj timeline) {
        this.fragment = fragment;
        this.refreshLayout = refreshLayout;
        this.timeline = timeline;
    }

    @Override
    public final void a() {
        refreshLayout.setRefreshing(true);
        timeline.a(new RefreshCallback(this));
    }
}
