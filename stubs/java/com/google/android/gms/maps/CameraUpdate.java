// Stand-in for Google Play services maps (com.google.android.gms.maps): a camera move, made by
// CameraUpdateFactory and applied by GoogleMap.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng target;
    private final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition apply(CameraPosition from, float maxZoom) {
        float newZoom = Math.min(zoom != null ? zoom : from.zoom, maxZoom);
        return new CameraPosition(target != null ? target : from.target, newZoom, from.tilt, from.bearing);
    }
}
