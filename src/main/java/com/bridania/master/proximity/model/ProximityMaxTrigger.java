package com.bridania.master.proximity.model;

/**
 * Row of the proximity database's max_triggers table: how often a reaction may fire per interval.
 */
public final class ProximityMaxTrigger {
    public static String getTable() {
        return "CREATE TABLE IF NOT EXISTS max_triggers(id INTEGER PRIMARY KEY,max_count INTEGER,reset_interval INTEGER,trigger_count INTEGER,last_fired INTEGER)";
    }
}
