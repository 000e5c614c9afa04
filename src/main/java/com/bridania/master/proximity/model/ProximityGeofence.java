package com.bridania.master.proximity.model;

/**
 * Row of the proximity database's geofences table: a geofence that a rule listens for.
 */
public final class ProximityGeofence {
    public static String getTable() {
        return "CREATE TABLE IF NOT EXISTS geofences(id INTEGER PRIMARY KEY,rule_id INTEGER,latitude REAL,longitude REAL,radius REAL)";
    }
}
