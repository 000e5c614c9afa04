/*
 * Fetches the event ids listed for the fragment's user from the server, then starts a LineupQuery
 * for each one and reloads the MySchedule model for the fragment. FacebookSyncClickListener starts
 * the task with a one-element String array holding the device udid. doInBackground hands that
 * array to syncUserEvents. Its null result reaches onPostExecute on the UI thread, so the reload
 * runs whether the download worked or not.
 */
package com.bridania.master.lineup.schedule.v2;

import android.os.AsyncTask;
import android.util.Log;

import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.reviews.LineupQuery;
import com.bridania.master.util.DateFormatter;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DoStuffSyncTask extends AsyncTask {
    final MyScheduleSharingFragment fragment;

    DoStuffSyncTask(MyScheduleSharingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        return syncUserEvents((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((Void) result);
        ModelManager.getInstance().load("MySchedule", fragment);
    }

    private Void syncUserEvents(String... params) {
        String userId = fragment.getUserId();
        String deviceId = params[0];
        StringBuilder urlBuilder = new StringBuilder();
        // The query takes fbid, udid and app in that order, e.g.
        // <server>/api/Schedule.svc/DoStuffSync?fbid=42&udid=abc&app=7.
        urlBuilder.append(PreferencesRegistry.getCorePrefs().getServerUrl()).append("/api/Schedule.svc/DoStuffSync?").append("fbid=").append(userId).append("&udid=").append(deviceId).append("&app=").append(PreferencesRegistry.getCorePrefs().getAppId());
        String url = urlBuilder.toString();
        InputStream inputStream = DateFormatter.openUrlStream(url);
        // If the stream cannot be opened, the task logs, ends and queries no event.
        if(inputStream == null) {
            Log.e(MyScheduleSharingFragment.TAG, "Download failed");
        } else {
            String json = DateFormatter.readString(inputStream);
            DateFormatter.closeQuietly(inputStream);
            ArrayList eventIds = new ArrayList();
            try {
                // A parse error is logged and the ids read before it are kept. If the entry at
                // index 3 is bad, entries 0 to 2 are still queried.
                JSONArray userEvents = (new JSONObject(json)).getJSONArray("UserEvents");
                for(int j = 0; j < userEvents.length(); j++) {
                    eventIds.add(Long.valueOf(userEvents.getLong(j)));
                }
            } catch(JSONException e) {
                Log.e(MyScheduleSharingFragment.TAG, "Exception", e);
            }

            int count = eventIds.size();
            for(int k = 0; k < count; k++) {
                long eventId = ((Long)eventIds.get(k)).longValue();
                (new LineupQuery(eventId)).execute();
            }
        }
        return null;
    }

}
