// Stand-in for Google Play services (com.google.android.gms.location): the geofence Geofence.Builder builds.
package com.google.android.gms.location;

final class CircularGeofence implements Geofence {
    final String requestId;
    final int transitionTypes;
    final double latitude;
    final double longitude;
    final float radius;
    final long expiration;

    CircularGeofence(String requestId, int transitionTypes, double latitude, double longitude, float radius, long expiration) {
        this.requestId = requestId;
        this.transitionTypes = transitionTypes;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.expiration = expiration;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }
}
