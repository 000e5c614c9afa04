/*
 * Swipe-refresh handler that reloads the menu fragment's venue detail through
 * MenuFragment.reloadVenueDetail. MenuReloadListener makes the same call.
 */
package com.valtetro.android.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

final class MenuRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MenuFragment fragment;

    MenuRefreshListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        MenuFragment.reloadVenueDetail(this.fragment);
    }
}
