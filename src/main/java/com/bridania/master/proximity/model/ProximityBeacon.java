package com.bridania.master.proximity.model;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

import java.util.ArrayList;


/**
 * Row of the proximity database's beacons table: a beacon that a rule listens for.
 */
public final class ProximityBeacon extends ProximityItem {

    public long ruleId;
    public String uuid;
    public int major;
    public int minor;

    public static ArrayList<ProximityBeacon> getAll() {
        return query(ProximityBeacon.class, "SELECT * FROM beacons");
    }

    public static ProximityBeacon fromJson(JSONObject json, long ruleId) {
        ProximityBeacon beacon = new ProximityBeacon();
        beacon.id = json.optLong("id");
        beacon.ruleId = ruleId;
        beacon.uuid = json.optString("uuid");
        beacon.major = json.optInt("major");
        beacon.minor = json.optInt("minor");
        return beacon;
    }

    @Override
    String getTableName() {
        return "beacons";
    }

    @Override
    void putValues(ContentValues values) {
        values.put("rule_id", ruleId);
        values.put("uuid", uuid);
        values.put("major", major);
        values.put("minor", minor);
    }

    @Override
    void readFrom(Cursor c) {
        ruleId = getLong(c, "rule_id");
        uuid = getString(c, "uuid");
        major = getInt(c, "major");
        minor = getInt(c, "minor");
    }

    public static String getTable() {
        return "CREATE TABLE IF NOT EXISTS beacons(id INTEGER PRIMARY KEY,rule_id INTEGER,uuid TEXT,major INTEGER,minor INTEGER)";
    }
}
