package com.valtetro.android.fragments;

import android.support.v4.widget.bx;

/**
 * Refresh callback that goes back through the location permission request every time.
 */
final class EventRefreshListener implements bx {
    final EventFragment fragment;

    EventRefreshListener(EventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        this.fragment.requestLocationPermission();
    }
}
