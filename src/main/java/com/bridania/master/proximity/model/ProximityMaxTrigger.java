package com.bridania.master.proximity.model;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;


/**
 * Row of the proximity database's max_triggers table: how often a reaction may fire per interval.
 */
public final class ProximityMaxTrigger extends ProximityItem {

    /** 0 blocks the reaction, -1 counts without a cap. */
    public int maxCount;
    /** Seconds after the last firing until the count starts over; -1 means never. */
    public long resetInterval;
    public int triggerCount;
    public long lastFired;

    public static ProximityMaxTrigger getById(long id) {
        return queryOne(ProximityMaxTrigger.class, "SELECT * FROM max_triggers WHERE id=?", String.valueOf(id));
    }

    public static ProximityMaxTrigger fromJson(JSONObject json) {
        ProximityMaxTrigger maxTrigger = new ProximityMaxTrigger();
        maxTrigger.id = json.optLong("id");
        maxTrigger.maxCount = json.optInt("max_count");
        maxTrigger.resetInterval = json.optLong("reset_interval", -1);
        return maxTrigger;
    }

    @Override
    String getTableName() {
        return "max_triggers";
    }

    @Override
    void putValues(ContentValues values) {
        values.put("max_count", maxCount);
        values.put("reset_interval", resetInterval);
        values.put("trigger_count", triggerCount);
        values.put("last_fired", lastFired);
    }

    @Override
    void readFrom(Cursor c) {
        maxCount = getInt(c, "max_count");
        resetInterval = getLong(c, "reset_interval");
        triggerCount = getInt(c, "trigger_count");
        lastFired = getLong(c, "last_fired");
    }

    public static String getTable() {
        return "CREATE TABLE IF NOT EXISTS max_triggers(id INTEGER PRIMARY KEY,max_count INTEGER,reset_interval INTEGER,trigger_count INTEGER,last_fired INTEGER)";
    }
}
