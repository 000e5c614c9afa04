package com.bridania.master.proximity.model;

/**
 * Row of the proximity database's time_windows table: a time span in which a reaction may fire.
 */
public final class TimeWindow {
    public static String getTable() {
        return "CREATE TABLE IF NOT EXISTS time_windows(id INTEGER PRIMARY KEY,reaction_id INTEGER,name TEXT,start_time INTEGER,end_time INTEGER,max_triggers INTEGER,trigger_count INTEGER)";
    }
}
