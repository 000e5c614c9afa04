package com.bridania.master.proximity.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.location.Location;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;


/**
 * Row of the proximity database's groups table: a group of rules that together trigger reactions.
 */
public final class ProximityGroup extends ProximityItem {

    public GroupType type;
    public ArrayList<Long> ruleIds = new ArrayList<>();
    public ArrayList<Long> pendingRuleIds = new ArrayList<>();
    /** Milliseconds an AND or sequence group may take to complete. */
    public long timeout;
    public long startTime;
    public long completedTime;
    public long lastTriggered;
    public double latitude;
    public double longitude;
    public double accuracy;

    public static ArrayList<ProximityGroup> getForRule(long ruleId) {
        return query(ProximityGroup.class, "SELECT * FROM groups WHERE ','||rule_ids||',' LIKE ?", "%," + ruleId + ",%");
    }

    /**
     * True when the rule is the member that follows the ones already pending, in the order of
     * ruleIds.
     */
    public boolean isNextInSequence(long ruleId) {
        return pendingRuleIds.size() < ruleIds.size() && ruleIds.get(pendingRuleIds.size()) == ruleId;
    }

    public static ProximityGroup fromJson(JSONObject json) {
        ProximityGroup group = new ProximityGroup();
        group.id = json.optLong("id");
        group.type = parseEnum(GroupType.class, json.optString("type"), GroupType.or);
        JSONArray ids = json.optJSONArray("rule_ids");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            group.ruleIds.add(ids.optLong(i));
        }
        group.timeout = json.optLong("timeout");
        return group;
    }

    @Override
    String getTableName() {
        return "groups";
    }

    @Override
    void putValues(ContentValues values) {
        values.put("type", type.ordinal());
        values.put("rule_ids", joinIds(ruleIds));
        values.put("pending_rule_ids", joinIds(pendingRuleIds));
        values.put("timeout", timeout);
        values.put("start_time", startTime);
        values.put("completed_time", completedTime);
        values.put("last_triggered", lastTriggered);
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        values.put("accuracy", accuracy);
    }

    @Override
    void readFrom(Cursor c) {
        type = GroupType.values()[getInt(c, "type")];
        ruleIds = parseIds(getString(c, "rule_ids"));
        pendingRuleIds = parseIds(getString(c, "pending_rule_ids"));
        timeout = getLong(c, "timeout");
        startTime = getLong(c, "start_time");
        completedTime = getLong(c, "completed_time");
        lastTriggered = getLong(c, "last_triggered");
        latitude = getDouble(c, "latitude");
        longitude = getDouble(c, "longitude");
        accuracy = getDouble(c, "accuracy");
    }

    @Override
    public JSONObject toJson(Location userLocation) {
        JSONObject json = super.toJson(userLocation);
        try {
            json.put("start_time", startTime);
            json.put("completed_time", completedTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static String getTable() {
        return "CREATE TABLE IF NOT EXISTS groups(id INTEGER PRIMARY KEY,type INTEGER,rule_ids TEXT,pending_rule_ids TEXT,is_next_in_sequence INTEGER,timeout INTEGER,start_time INTEGER,completed_time INTEGER,last_triggered INTEGER,latitude REAL,longitude REAL,accuracy REAL)";
    }
}
