/*
 * Starts a timeline reload when the user pulls down, turning the spinner on and passing itself to
 * a RefreshCallback that turns it off again.
 */
package com.bridania.master.social.news.twitter;

import android.support.v4.widget.SwipeRefreshLayout;

import com.twitter.sdk.android.tweetui.TweetTimelineListAdapter;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BaseTwitterFragment fragment;
    final SwipeRefreshLayout refreshLayout;
    final TweetTimelineListAdapter timeline;

    RefreshListener(BaseTwitterFragment fragment, SwipeRefreshLayout refreshLayout, TweetTimelineListAdapter timeline) {
        this.fragment = fragment;
        this.refreshLayout = refreshLayout;
        this.timeline = timeline;
    }

    @Override
    public final void onRefresh() {
        // Set explicitly so the spinner stays on until RefreshCallback clears it.
        refreshLayout.setRefreshing(true);
        timeline.refresh(new RefreshCallback(this));
    }
}
