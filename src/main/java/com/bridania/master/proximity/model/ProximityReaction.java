package com.bridania.master.proximity.model;

/**
 * Row of the proximity database's reactions table: the reaction of a rule group: a notification or live message.
 */
public final class ProximityReaction {
    public static String getTable() {
        return "CREATE TABLE IF NOT EXISTS reactions(id INTEGER PRIMARY KEY,name TEXT,type INTEGER,message TEXT,details TEXT,interval INTEGER,last_fired INTEGER,max_trigger_id INTEGER,group_id INTEGER)";
    }
}
