/*
 * Pull-to-refresh handler that flags the orders fragment as refreshing and reloads orders with
 * error dialogs enabled, unlike the timed poll.
 */
package com.valtetro.android.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

final class CurrentOrdersSwipeListener implements SwipeRefreshLayout.OnRefreshListener {
    final CurrentOrdersFragment fragment;

    CurrentOrdersSwipeListener(CurrentOrdersFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.refreshing = true;
        fragment.loadOrders(true);
    }
}
