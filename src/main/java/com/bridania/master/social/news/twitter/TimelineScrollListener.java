/*
 * Enables the SwipeRefreshLayout only when the list sits exactly at its top, so pulling down
 * mid-list scrolls instead of refreshing.
 */
package com.bridania.master.social.news.twitter;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.ListView;

final class TimelineScrollListener implements AbsListView.OnScrollListener {
    final BaseTwitterFragment fragment;
    final ListView listView;
    final SwipeRefreshLayout refreshLayout;

    TimelineScrollListener(BaseTwitterFragment fragment, ListView listView, SwipeRefreshLayout refreshLayout) {
        this.fragment = fragment;
        this.listView = listView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Allow refreshing only when the top is reached.
        boolean enable = false;
        // With no child views, for example before any tweets load, enable stays false and refresh
        // is off.
        if (listView != null && listView.getChildCount() > 0) {
            boolean firstItemVisible = listView.getFirstVisiblePosition() == 0;
            // Position 0 can be visible yet partly scrolled off, e.g. its top at -40 px; that case
            // keeps refresh disabled.
            boolean topOfFirstItemVisible = listView.getChildAt(0).getTop() == 0;
            enable = firstItemVisible && topOfFirstItemVisible;
        }
        refreshLayout.setEnabled(enable);
    }

    /**
     * Only scroll state changes matter here; the continuous scroll events are ignored.
     */
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
