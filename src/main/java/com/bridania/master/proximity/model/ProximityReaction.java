package com.bridania.master.proximity.model;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

import java.util.ArrayList;


/**
 * Row of the proximity database's reactions table: the reaction of a rule group: a notification or live message.
 */
public final class ProximityReaction extends ProximityItem {

    public String name;
    public ReactionType type;
    public String message;
    public String details;
    /** Milliseconds that must pass between two firings. */
    public long interval;
    public long lastFired;
    /** 0 when the reaction has no max-trigger limit. */
    public long maxTriggerId;
    public long groupId;

    public static ArrayList<ProximityReaction> getForGroup(long groupId) {
        return query(ProximityReaction.class, "SELECT * FROM reactions WHERE group_id=?", String.valueOf(groupId));
    }

    /**
     * A reaction as the presence API sends it, in the configuration and as a live message. A
     * missing message becomes the text "null", which marks a reaction with no message.
     */
    public static ProximityReaction fromJson(JSONObject json) {
        ProximityReaction reaction = new ProximityReaction();
        reaction.id = json.optLong("id");
        reaction.name = json.optString("name");
        reaction.type = parseEnum(ReactionType.class, json.optString("type"), ReactionType.unknown);
        reaction.message = json.optString("message", "null");
        reaction.details = json.optString("details");
        reaction.interval = json.optLong("interval");
        reaction.maxTriggerId = json.optLong("max_trigger_id");
        reaction.groupId = json.optLong("group_id");
        return reaction;
    }

    @Override
    String getTableName() {
        return "reactions";
    }

    @Override
    void putValues(ContentValues values) {
        values.put("name", name);
        values.put("type", type.ordinal());
        values.put("message", message);
        values.put("details", details);
        values.put("interval", interval);
        values.put("last_fired", lastFired);
        values.put("max_trigger_id", maxTriggerId);
        values.put("group_id", groupId);
    }

    @Override
    void readFrom(Cursor c) {
        name = getString(c, "name");
        type = ReactionType.values()[getInt(c, "type")];
        message = getString(c, "message");
        details = getString(c, "details");
        interval = getLong(c, "interval");
        lastFired = getLong(c, "last_fired");
        maxTriggerId = getLong(c, "max_trigger_id");
        groupId = getLong(c, "group_id");
    }

    public static String getTable() {
        return "CREATE TABLE IF NOT EXISTS reactions(id INTEGER PRIMARY KEY,name TEXT,type INTEGER,message TEXT,details TEXT,interval INTEGER,last_fired INTEGER,max_trigger_id INTEGER,group_id INTEGER)";
    }
}
