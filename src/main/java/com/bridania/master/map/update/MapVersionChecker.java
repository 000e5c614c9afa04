/*
 * Background check for a newer map. checkVersion reads the per-app mapupdate.json, takes
 * MapVersionNumber from the entry keyed by festType and compares it with the configuration's
 * version. onPostExecute hands the Boolean to the listener on the UI thread.
 */
package com.bridania.master.map.update;

import android.os.AsyncTask;

import com.bridania.master.map.MapConfiguration;
import com.bridania.master.map.MapConfigurationType;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.DateFormatter;

import org.json.JSONObject;

public final class MapVersionChecker extends AsyncTask<Object, Void, Boolean> {
    private MapVersionListener	listener;
    private MapConfiguration    config;

    @Override
    protected final Boolean doInBackground(Object... params) {
        return checkVersion();
    }

    @Override
    protected final void onPostExecute(Boolean result) {
        listener.onCheckResult(result.booleanValue());
    }

    public MapVersionChecker(MapVersionListener mapverslistener, MapConfiguration mapconfig) {
        listener = mapverslistener;
        config = mapconfig;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    private Boolean checkVersion() {
        boolean checkVersionResult;
        String versionJson = DateFormatter.downloadString("http://cdn.mapdata.example/festapp/" + PreferencesRegistry.getCorePrefs().getAppId() + "/mapupdate.json");

        // No download means no update.
        if (versionJson == null) return false;

        int mapversion;
        try {
            // For configurations not of type SimpleFest, a missing entry returns false directly;
            // in the other branch a missing entry ends in the catch, which also returns false.
            if ( ((config != null) && (MapConfigurationType.fromId(config.serverId) != MapConfigurationType.SimpleFest))) {
                JSONObject json = new JSONObject(versionJson);
                JSONObject mapObjHolder = json.optJSONObject(config.festType);
                if (mapObjHolder == null) return false;
                mapversion = mapObjHolder.getInt("MapVersionNumber");
            }
            else {
                JSONObject json = new JSONObject(versionJson);
                mapversion = json.optJSONObject(config.festType).getInt("MapVersionNumber");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return Boolean.valueOf(false);
        }

        checkVersionResult = false;

        // Only a strictly greater version counts, e.g. 4 against 4 gives false.
        if (mapversion > config.getVersion()) checkVersionResult = true;

        return Boolean.valueOf(checkVersionResult);
    }

}
