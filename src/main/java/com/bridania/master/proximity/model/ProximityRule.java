package com.bridania.master.proximity.model;

/**
 * Row of the proximity database's rules table: a trigger rule: a beacon, geofence or tone.
 */
public final class ProximityRule {
    public static String getTable() {
        return "CREATE TABLE IF NOT EXISTS rules(id INTEGER PRIMARY KEY,name TEXT,type INTEGER,mode INTEGER,interval INTEGER,last_fired INTEGER,audio_cue_id TEXT,tone_id TEXT)";
    }
}
