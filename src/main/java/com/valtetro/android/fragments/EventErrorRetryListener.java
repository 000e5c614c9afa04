/*
 * Retry-button handler for the events error dialog. It calls the event fragment's location
 * permission request, the same entry point the swipe refresh uses.
 */
package com.valtetro.android.fragments;

import android.content.DialogInterface;

final class EventErrorRetryListener implements DialogInterface.OnClickListener {
    final EventsCallback callback;

    EventErrorRetryListener(EventsCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.callback.fragment.requestLocationPermission();
    }
}
