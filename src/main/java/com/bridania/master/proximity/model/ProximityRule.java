package com.bridania.master.proximity.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.location.Location;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * Row of the proximity database's rules table: a trigger rule: a beacon, geofence or tone.
 */
public final class ProximityRule extends ProximityItem {

    public String name;
    public RuleType type;
    public RuleMode mode;
    /** Milliseconds that must pass between two firings. */
    public long interval;
    public long lastFired;
    public int audioCueId;
    public String toneId;

    public static ProximityRule getById(Long id) {
        return queryOne(ProximityRule.class, "SELECT * FROM rules WHERE id=?", String.valueOf(id));
    }

    public static ProximityRule findByToneId(String toneId) {
        return queryOne(ProximityRule.class, "SELECT * FROM rules WHERE tone_id=?", toneId);
    }

    public static ProximityRule fromJson(JSONObject json) {
        ProximityRule rule = new ProximityRule();
        rule.id = json.optLong("id");
        rule.name = json.optString("name");
        rule.type = parseEnum(RuleType.class, json.optString("type"), RuleType.beacon);
        rule.mode = parseEnum(RuleMode.class, json.optString("mode"), RuleMode.both);
        rule.interval = json.optLong("interval");
        rule.toneId = json.optString("tone_id", null);
        return rule;
    }

    @Override
    String getTableName() {
        return "rules";
    }

    @Override
    void putValues(ContentValues values) {
        values.put("name", name);
        values.put("type", type.ordinal());
        values.put("mode", mode.ordinal());
        values.put("interval", interval);
        values.put("last_fired", lastFired);
        values.put("audio_cue_id", audioCueId);
        values.put("tone_id", toneId);
    }

    @Override
    void readFrom(Cursor c) {
        name = getString(c, "name");
        type = RuleType.values()[getInt(c, "type")];
        mode = RuleMode.values()[getInt(c, "mode")];
        interval = getLong(c, "interval");
        lastFired = getLong(c, "last_fired");
        audioCueId = getInt(c, "audio_cue_id");
        toneId = getString(c, "tone_id");
    }

    @Override
    public JSONObject toJson(Location userLocation) {
        JSONObject json = super.toJson(userLocation);
        try {
            json.put("audio_cue_id", audioCueId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static String getTable() {
        return "CREATE TABLE IF NOT EXISTS rules(id INTEGER PRIMARY KEY,name TEXT,type INTEGER,mode INTEGER,interval INTEGER,last_fired INTEGER,audio_cue_id TEXT,tone_id TEXT)";
    }
}
