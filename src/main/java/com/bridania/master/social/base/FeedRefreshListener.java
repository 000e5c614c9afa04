/*
 * Swipe-to-refresh callback that asks its SocialFeedFragment to reload the given ListView with
 * isRefreshing set to true. The fragment's own list display passes false instead.
 */
package com.bridania.master.social.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

final class FeedRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	final SocialFeedFragment fragment;
	final ListView listView;

	FeedRefreshListener(SocialFeedFragment fragment, ListView list) {
		this.fragment = fragment;
		this.listView = list;
	}

	@Override
	public final void onRefresh() {
		this.fragment.showList(listView, true);
	}
}
