/*
 * Camera animation callback that opens the marker's info window when the animation finishes; a
 * cancelled animation does nothing.
 */
package com.bridania.master.map.pro.cluster;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

final class PinCameraCallback implements GoogleMap.CancelableCallback {
    final MapPinManager manager;
    final Marker marker;

    PinCameraCallback(MapPinManager manager, Marker marker) {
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
