// Stand-in for Google Play services maps (com.google.android.gms.maps.model): an image laid over a
// GoogleMap within bounds.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class GroundOverlay {
    private final GoogleMap map;
    private final BitmapDescriptor image;
    private final LatLngBounds bounds;
    private boolean visible = true;

    public GroundOverlay(GoogleMap map, GroundOverlayOptions options) {
        this.map = map;
        this.image = options.getImage();
        this.bounds = options.getBounds();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void remove() {
        map.removeObject(this);
    }
}
