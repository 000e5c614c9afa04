// Stand-in for Google Play services maps (com.google.android.gms.maps.model): the map's screen
// geometry. The visible region is worked out from the camera and the view's size in Web Mercator
// tiles of 256 pixels at the camera's zoom (no tilt or bearing).
package com.google.android.gms.maps.model;

public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;

    public Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    public VisibleRegion getVisibleRegion() {
        double worldPixels = 256 * Math.pow(2, camera.zoom);
        double centerX = (camera.target.longitude + 180) / 360 * worldPixels;
        double sin = Math.sin(Math.toRadians(camera.target.latitude));
        double centerY = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldPixels;
        LatLng farLeft = toLatLng(centerX - width / 2.0, centerY - height / 2.0, worldPixels);
        LatLng farRight = toLatLng(centerX + width / 2.0, centerY - height / 2.0, worldPixels);
        LatLng nearLeft = toLatLng(centerX - width / 2.0, centerY + height / 2.0, worldPixels);
        LatLng nearRight = toLatLng(centerX + width / 2.0, centerY + height / 2.0, worldPixels);
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }

    private static LatLng toLatLng(double x, double y, double worldPixels) {
        double longitude = x / worldPixels * 360 - 180;
        double n = Math.PI - 2 * Math.PI * y / worldPixels;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(latitude, longitude);
    }
}
