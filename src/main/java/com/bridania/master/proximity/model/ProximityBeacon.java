package com.bridania.master.proximity.model;

/**
 * Row of the proximity database's beacons table: a beacon that a rule listens for.
 */
public final class ProximityBeacon {
    public static String getTable() {
        return "CREATE TABLE IF NOT EXISTS beacons(id INTEGER PRIMARY KEY,rule_id INTEGER,uuid TEXT,major INTEGER,minor INTEGER)";
    }
}
