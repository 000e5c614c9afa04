// Stand-in for Google Play services maps (com.google.android.gms.maps.model): the image of a new
// ground overlay and the bounds it covers.
package com.google.android.gms.maps.model;

public final class GroundOverlayOptions {
    private BitmapDescriptor image;
    private LatLngBounds bounds;

    public GroundOverlayOptions image(BitmapDescriptor image) {
        this.image = image;
        return this;
    }

    public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) {
        this.bounds = bounds;
        return this;
    }

    public BitmapDescriptor getImage() {
        return image;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }
}
