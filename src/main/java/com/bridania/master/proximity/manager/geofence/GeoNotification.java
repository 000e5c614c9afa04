package com.bridania.master.proximity.manager.geofence;

import com.google.android.gms.location.Geofence;

/**
 * A geofence notification of the proximity manager. Its rows live in the app database's
 * GeoNotifications table.
 */
public class GeoNotification {
    public static final Table TABLE = new Table();

    /** The rule the geofence triggers; its request id. */
    public long ruleId;
    public double latitude;
    public double longitude;
    /** Metres. */
    public float radius;

    public GeoNotification(long ruleId, double latitude, double longitude, float radius) {
        this.ruleId = ruleId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    public Geofence toGeofence() {
        return new Geofence.Builder()
                .setRequestId(String.valueOf(ruleId))
                .setCircularRegion(latitude, longitude, radius)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .build();
    }

    public static final class Table {
        public String getCreateTableSql() {
            return "CREATE TABLE IF NOT EXISTS GeoNotifications(GeoNotificationId INTEGER PRIMARY KEY,Radius INTEGER,Message TEXT,StartDate INTEGER,EndDate INTEGER,LinkingTypeId INTEGER,LinkingId INTEGER,MaxDisplayCount INTEGER,DisplayCount INTEGER,DisplayOnEntry INTEGER)";
        }
    }
}
