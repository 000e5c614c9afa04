/*
 * Swipe-refresh handler for the event list. It calls the fragment's location permission request,
 * the same call the error dialog's retry makes.
 */
package com.valtetro.android.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

final class EventRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final EventFragment fragment;

    EventRefreshListener(EventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        this.fragment.requestLocationPermission();
    }
}
