/*
 * Swipe-refresh handler for the merch list that reloads its venue data through the static
 * MerchFragment.refreshVenue helper.
 */
package com.valtetro.android.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

final class MerchRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MerchFragment fragment;

    MerchRefreshListener(MerchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        MerchFragment.refreshVenue(this.fragment);
    }
}
