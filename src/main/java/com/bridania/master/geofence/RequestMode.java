package com.bridania.master.geofence;

/**
 * How GeofenceRemover removes geofences: by the adder's PendingIntent or by request ids.
 */
enum RequestMode {
    BY_INTENT,
    BY_ID
}
