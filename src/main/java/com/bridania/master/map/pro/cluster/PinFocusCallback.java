/*
 * Camera animation callback used by focusOnPoi: it opens the marker's info window once the
 * animation finishes and takes no visible action on cancel.
 */
package com.bridania.master.map.pro.cluster;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

final class PinFocusCallback implements GoogleMap.CancelableCallback {
    final MapPinManager manager;
    final Marker marker;

    PinFocusCallback(MapPinManager manager, Marker marker) {
        this.manager = manager;
        this.marker = marker;
    }

    @Override
    public final void onFinish() {
        String str1 = MapPinManager.TAG;
        this.marker.showInfoWindow();
    }

    @Override
    public final void onCancel() {
        String str2 = MapPinManager.TAG;
    }
}
