/*
 * Builds, once at class load, a fixed in-memory list of ten sample notifications and lets callers
 * read it or look up a notification's coordinates. The list object itself is returned, so a change
 * made by one caller is seen by every later reader.
 */
package com.bridania.master.geofence;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

final class DefaultGeofences {
    private static List<GeoNotification> geofences;

    public static List<GeoNotification> getGeofences() {
        return geofences;
    }

    public static LatLng getLatLng(GeoNotification notification) {
        // Lookup goes through indexOf, so a match depends on GeoNotification's equals, not on
        // identity; an unknown notification yields a 0,0 LatLng rather than null.
        int index = geofences.indexOf(notification);
        LatLng latLng;
        if (index != -1) {
            GeoNotification found = geofences.get(index);
            latLng = new LatLng(found.latitude, found.longitude);
        } else {
            LatLng origin = new LatLng(0.0D, 0.0D);
            latLng = origin;
        }

        return latLng;
    }

    static {
        // Seconds since the epoch; every entry shares this start and an end 86400 seconds, one
        // day, later.
        long now = System.currentTimeMillis() / 1000L;
        long in24h = now + 86400L;
        geofences = new ArrayList();
        // Entries come in pairs at nearly the same point, one flagged true and one false, and each
        // pair shares its fourth argument.
        geofences.add(new GeoNotification(1L, 150L, "<p>Got to work. (150)</p>", now, in24h, 1001L, true, 36.15289122, -86.7804265));
        geofences.add(new GeoNotification(2L, 150L, "<p>Left work. (150)</p>", now, in24h, 1001L, false, 36.152943, -86.78043));
        geofences.add(new GeoNotification(3L, 15L, "<p>Got to the Lot. (15)</p>", now, in24h, 1002L, true, 36.15330325, -86.78038493));
        geofences.add(new GeoNotification(4L, 15L, "<p>Left the Lot. (15)</p>", now, in24h, 1002L, false, 36.153379, -86.780614));
        geofences.add(new GeoNotification(5L, 10L, "<p>Got home. (10)</p>", now, in24h, 1003L, true, 36.01796471, -86.68279678));
        geofences.add(new GeoNotification(6L, 10L, "<p>Left home. (10)</p>", now, in24h, 1003L, false, 36.017921, -86.682722));
        geofences.add(new GeoNotification(7L, 200L, "<p>Got to the neighborhood. (200)</p>", now, in24h, 1004L, true, 36.01824674, -86.68375969));
        geofences.add(new GeoNotification(8L, 200L, "<p>Left the neighborhood. (200)</p>", now, in24h, 1004L, false, 36.018477, -86.682402));

        geofences.add(new GeoNotification(9L, 15L, "<p>Got to M-Market. (15)</p>", now, in24h, 1002L, true, 36.15488151, -86.78218457));
        geofences.add(new GeoNotification(10L, 15L, "<p>Left M-Market. (15)</p>", now, in24h, 1002L, false, 36.155042, -86.782245));
    }
}
