/*
 * Public camera animation callback that opens the given marker's info window when the animation
 * finishes and ignores cancellation.
 */
package com.bridania.master.map.pro.cluster;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public final class PinInfoCallback implements GoogleMap.CancelableCallback {
    final MapPinManager manager;
    final Marker marker;

    public PinInfoCallback(MapPinManager manager, Marker marker) {
        this.manager = manager;
        this.marker = marker;
    }

    @Override
    public final void onFinish() {
        this.marker.showInfoWindow();
    }

    @Override
    public final void onCancel() {
    }
}
