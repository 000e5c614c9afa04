/*
 * Pull-to-refresh handler that marks the load as quiet, so PastOrdersCallback stops the swipe
 * spinner when the reply arrives, then fetches the past orders again.
 */
package com.valtetro.android.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

final class PastOrdersRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final PastOrdersFragment fragment;

    PastOrdersRefreshListener(PastOrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.quietRefresh = true;
        fragment.fetchPastOrders();
    }
}
