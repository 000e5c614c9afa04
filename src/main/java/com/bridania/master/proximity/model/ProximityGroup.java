package com.bridania.master.proximity.model;

/**
 * Row of the proximity database's groups table: a group of rules that together trigger reactions.
 */
public final class ProximityGroup {
    public static String getTable() {
        return "CREATE TABLE IF NOT EXISTS groups(id INTEGER PRIMARY KEY,type INTEGER,rule_ids TEXT,pending_rule_ids TEXT,is_next_in_sequence INTEGER,timeout INTEGER,start_time INTEGER,completed_time INTEGER,last_triggered INTEGER,latitude REAL,longitude REAL,accuracy REAL)";
    }
}
