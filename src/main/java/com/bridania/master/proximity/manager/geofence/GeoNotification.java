package com.bridania.master.proximity.manager.geofence;

/**
 * A geofence notification of the proximity manager. Its rows live in the app database's
 * GeoNotifications table.
 */
public class GeoNotification {
    public static final Table TABLE = new Table();

    public static final class Table {
        public String getCreateTableSql() {
            return "CREATE TABLE IF NOT EXISTS GeoNotifications(GeoNotificationId INTEGER PRIMARY KEY,Radius INTEGER,Message TEXT,StartDate INTEGER,EndDate INTEGER,LinkingTypeId INTEGER,LinkingId INTEGER,MaxDisplayCount INTEGER,DisplayCount INTEGER,DisplayOnEntry INTEGER)";
        }
    }
}
