/*
 * Pull-to-refresh handler for VenueFragment that reloads the venue list and then runs the
 * fragment's location permission check.
 */
package com.valtetro.android.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

final class VenueRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final VenueFragment fragment;

    VenueRefreshListener(VenueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        this.fragment.refreshVenueList();
        this.fragment.checkLocationPermission();
    }
}
