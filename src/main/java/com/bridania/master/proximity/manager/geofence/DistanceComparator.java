package com.bridania.master.proximity.manager.geofence;

import android.location.Location;

import java.util.Comparator;

/**
 * Orders GeoNotifications by straight-line distance from the reference location, nearest first.
 */
final class DistanceComparator implements Comparator {
    // Reference to the owning registrar.
    final GeofenceRegistrar manager;
    // The reference location to base distance information from.
    private Location referenceLocation;

    public DistanceComparator(GeofenceRegistrar registrar, Location loc) {
        manager = registrar;
        referenceLocation = loc;
    }

    @Override
    public final int compare(Object first, Object second) {
        GeoNotification gn1 = (GeoNotification) first;
        GeoNotification gn2 = (GeoNotification) second;
        int result = 0;

        // If either side is null, the pair compares as equal and 0 is returned.
        if (gn1 != null && gn2 != null) {
            // Get the geofence objects from the GeoNotification objects.
            com.google.android.gms.location.Geofence g1 = gn1.toGeofence();
            com.google.android.gms.location.Geofence g2 = gn2.toGeofence();

            // Convert the geofence objects into Location objects.
            Location loc1 = new Location(g1.getRequestId());
            loc1.setLatitude(gn1.latitude);
            loc1.setLongitude(gn1.longitude);

            Location loc2 = new Location(g2.getRequestId());
            loc2.setLatitude(gn2.latitude);
            loc2.setLongitude(gn2.longitude);

            // Get the distances from the reference location.
            float dist1 = referenceLocation.distanceTo(loc1);
            float dist2 = referenceLocation.distanceTo(loc2);

            // Return the resulting value.
            result = Float.compare(dist1, dist2);
        }
        // The distances are compared as floats, so 3.7 m against 3.2 m orders the nearer one first
        // rather than counting the two as equally near.
        return result;
    }
}
