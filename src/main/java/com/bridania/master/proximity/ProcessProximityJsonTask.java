package com.bridania.master.proximity;

import android.os.AsyncTask;
import android.util.Log;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.proximity.model.ProximityBeacon;
import com.bridania.master.proximity.model.ProximityGeofence;
import com.bridania.master.proximity.model.ProximityGroup;
import com.bridania.master.proximity.model.ProximityItem;
import com.bridania.master.proximity.model.ProximityMaxTrigger;
import com.bridania.master.proximity.model.ProximityReaction;
import com.bridania.master.proximity.model.ProximityRule;
import com.bridania.master.proximity.model.TimeWindow;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Replaces the stored proximity data with a fetched configuration: "rules" (each with its
 * "beacons" and "geofences"), "groups", "reactions" (each with its "time_windows") and
 * "max_triggers". The configuration is read in full before anything is replaced, so a bad one
 * leaves the stored data as it was and the listener is asked to retry; a stored one is then loaded.
 */
final class ProcessProximityJsonTask extends AsyncTask<Void, Void, Boolean> {

    private static final String[] TABLES = {"rules", "beacons", "geofences", "groups", "reactions", "time_windows", "max_triggers"};

    final JSONObject json;
    final ProximityJsonListener listener;

    ProcessProximityJsonTask(JSONObject json, ProximityJsonListener listener) {
        this.json = json;
        this.listener = listener;
    }

    @Override
    protected final Boolean doInBackground(Void... params) {
        ArrayList<ProximityItem> items = new ArrayList<>();
        try {
            JSONArray rules = json.getJSONArray("rules");
            for (int i = 0; i < rules.length(); i++) {
                JSONObject ruleJson = rules.getJSONObject(i);
                ProximityRule rule = ProximityRule.fromJson(ruleJson);
                items.add(rule);
                JSONArray beacons = ruleJson.optJSONArray("beacons");
                for (int j = 0; beacons != null && j < beacons.length(); j++) {
                    items.add(ProximityBeacon.fromJson(beacons.getJSONObject(j), rule.id));
                }
                JSONArray geofences = ruleJson.optJSONArray("geofences");
                for (int j = 0; geofences != null && j < geofences.length(); j++) {
                    items.add(ProximityGeofence.fromJson(geofences.getJSONObject(j), rule.id));
                }
            }
            JSONArray groups = json.getJSONArray("groups");
            for (int i = 0; i < groups.length(); i++) {
                items.add(ProximityGroup.fromJson(groups.getJSONObject(i)));
            }
            JSONArray reactions = json.getJSONArray("reactions");
            for (int i = 0; i < reactions.length(); i++) {
                JSONObject reactionJson = reactions.getJSONObject(i);
                ProximityReaction reaction = ProximityReaction.fromJson(reactionJson);
                items.add(reaction);
                JSONArray windows = reactionJson.optJSONArray("time_windows");
                for (int j = 0; windows != null && j < windows.length(); j++) {
                    items.add(TimeWindow.fromJson(windows.getJSONObject(j), reaction.id));
                }
            }
            JSONArray maxTriggers = json.optJSONArray("max_triggers");
            for (int i = 0; maxTriggers != null && i < maxTriggers.length(); i++) {
                items.add(ProximityMaxTrigger.fromJson(maxTriggers.getJSONObject(i)));
            }
        } catch (Exception e) {
            Log.e(ProximityManager.TAG, "Invalid proximity configuration", e);
            return false;
        }

        Database db = DatabaseProvider.getProximityDatabase();
        for (String table : TABLES) {
            db.delete(table, null);
        }
        for (ProximityItem item : items) {
            ProximityItem.save(item);
        }
        return true;
    }

    @Override
    protected final void onPostExecute(Boolean stored) {
        if (stored) {
            new LoadProximityDataTask().execute();
        } else {
            listener.onRetry();
        }
    }
}
