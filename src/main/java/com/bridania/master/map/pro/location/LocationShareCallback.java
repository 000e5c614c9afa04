/*
 * Receives the result of looking up the current user's own share. When a share arrives, it is
 * stored on the fragment and the overlay, and the pins are reloaded. When the share is cleared,
 * the pins are only reloaded.
 */
package com.bridania.master.map.pro.location;

import com.bridania.master.sharing.LocationShare;
import com.bridania.master.sharing.LocationShareListener;

/**
 * Callback for looking up the current user's own location share
 */
final class LocationShareCallback implements LocationShareListener {
    final ProLocationMapFragment fragment;

    LocationShareCallback(final ProLocationMapFragment mapFragment) {
        this.fragment = mapFragment;
    }

    /**
     * The overlay field must be assigned before reloadPins, because refresh reads it.
     */
    @Override public final void onLocationShared(LocationShare locationShare) {
        fragment.locationShare = locationShare;
        ((LocationPinOverlay) fragment.pinManager).locationShare = fragment.locationShare;
        fragment.reloadPins();
    }

    @Override public final void onShareCleared() {
        fragment.reloadPins();
    }
}
