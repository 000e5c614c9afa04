package com.bridania.master.proximity.model;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

import java.util.ArrayList;


/**
 * Row of the proximity database's geofences table: a geofence that a rule listens for.
 */
public final class ProximityGeofence extends ProximityItem {

    public long ruleId;
    public double latitude;
    public double longitude;
    /** Metres. */
    public double radius;

    public static ArrayList<ProximityGeofence> getAll() {
        return query(ProximityGeofence.class, "SELECT * FROM geofences");
    }

    public static ProximityGeofence fromJson(JSONObject json, long ruleId) {
        ProximityGeofence geofence = new ProximityGeofence();
        geofence.id = json.optLong("id");
        geofence.ruleId = ruleId;
        geofence.latitude = json.optDouble("latitude");
        geofence.longitude = json.optDouble("longitude");
        geofence.radius = json.optDouble("radius");
        return geofence;
    }

    @Override
    String getTableName() {
        return "geofences";
    }

    @Override
    void putValues(ContentValues values) {
        values.put("rule_id", ruleId);
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        values.put("radius", radius);
    }

    @Override
    void readFrom(Cursor c) {
        ruleId = getLong(c, "rule_id");
        latitude = getDouble(c, "latitude");
        longitude = getDouble(c, "longitude");
        radius = getDouble(c, "radius");
    }

    public static String getTable() {
        return "CREATE TABLE IF NOT EXISTS geofences(id INTEGER PRIMARY KEY,rule_id INTEGER,latitude REAL,longitude REAL,radius REAL)";
    }
}
