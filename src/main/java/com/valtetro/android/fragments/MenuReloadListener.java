/*
 * Swipe-refresh handler that reloads the menu fragment's venue detail through
 * MenuFragment.reloadVenueDetail, the same call MenuRefreshListener makes.
 */
package com.valtetro.android.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

final class MenuReloadListener implements SwipeRefreshLayout.OnRefreshListener {
    final MenuFragment fragment;

    MenuReloadListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        MenuFragment.reloadVenueDetail(this.fragment);
    }
}
