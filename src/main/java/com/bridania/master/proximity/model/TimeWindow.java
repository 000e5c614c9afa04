package com.bridania.master.proximity.model;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

import java.util.ArrayList;


/**
 * Row of the proximity database's time_windows table: a time span in which a reaction may fire.
 */
public final class TimeWindow extends ProximityItem {

    public long reactionId;
    public String name;
    /** Milliseconds since the epoch, both ends included. */
    public long startTime;
    public long endTime;
    public int maxTriggers;
    public int triggerCount;

    public static ArrayList<TimeWindow> getActive(long reactionId, long now) {
        return query(TimeWindow.class, "SELECT * FROM time_windows WHERE reaction_id=? AND start_time<=? AND end_time>=?",
                String.valueOf(reactionId), String.valueOf(now), String.valueOf(now));
    }

    public static TimeWindow fromJson(JSONObject json, long reactionId) {
        TimeWindow window = new TimeWindow();
        window.id = json.optLong("id");
        window.reactionId = reactionId;
        window.name = json.optString("name");
        window.startTime = json.optLong("start_time");
        window.endTime = json.optLong("end_time");
        window.maxTriggers = json.optInt("max_triggers");
        return window;
    }

    @Override
    String getTableName() {
        return "time_windows";
    }

    @Override
    void putValues(ContentValues values) {
        values.put("reaction_id", reactionId);
        values.put("name", name);
        values.put("start_time", startTime);
        values.put("end_time", endTime);
        values.put("max_triggers", maxTriggers);
        values.put("trigger_count", triggerCount);
    }

    @Override
    void readFrom(Cursor c) {
        reactionId = getLong(c, "reaction_id");
        name = getString(c, "name");
        startTime = getLong(c, "start_time");
        endTime = getLong(c, "end_time");
        maxTriggers = getInt(c, "max_triggers");
        triggerCount = getInt(c, "trigger_count");
    }

    public static String getTable() {
        return "CREATE TABLE IF NOT EXISTS time_windows(id INTEGER PRIMARY KEY,reaction_id INTEGER,name TEXT,start_time INTEGER,end_time INTEGER,max_triggers INTEGER,trigger_count INTEGER)";
    }
}
