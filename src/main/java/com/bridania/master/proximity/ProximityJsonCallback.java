/*
 * Receives the proximity configuration fetch started by ProximityManager.init. A successful
 * response goes to ProcessProximityJsonTask with a retry listener; a failure, including a 304
 * response, starts LoadProximityDataTask instead.
 */
package com.bridania.master.proximity;

import android.util.Log;

import com.bridania.master.proximity.presence.PresenceCallback;

import org.json.JSONObject;

final class ProximityJsonCallback implements PresenceCallback {

    @Override
    public final void onSuccess(JSONObject response) {
        Log.e(ProximityManager.TAG, "Retrieved Proximity JSON");
        new ProcessProximityJsonTask(response,new ProximityJsonRetryCallback(this)).execute();
    }

    @Override
    public final void onFailure(String rawResponse, JSONObject jsonResponse) {
        Log.e(ProximityManager.TAG, "Error Retrieving Proximity JSON or response was a 304");
        new LoadProximityDataTask().execute();
    }
}
