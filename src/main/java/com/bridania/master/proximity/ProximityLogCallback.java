/*
 * Receives the result of PresenceClient.sendLog, which onRuleTriggered calls with the triggered
 * rules, fired reactions and completed groups. Both outcomes are only logged and nothing is
 * resent.
 */
package com.bridania.master.proximity;

import android.util.Log;

import com.bridania.master.proximity.presence.PresenceCallback;

import org.json.JSONObject;

final class ProximityLogCallback implements PresenceCallback {
    final ProximityManager manager;

    ProximityLogCallback(ProximityManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onSuccess(JSONObject response) {
        Log.e(ProximityManager.TAG, "Posted Proximity logs");
    }

    @Override
    public final void onFailure(String rawResponse, JSONObject jsonResponse) {
        Log.e(ProximityManager.TAG, "Error Posting Proximity logs. statusCode=-1");
        Log.e(ProximityManager.TAG, "Error response body: " + rawResponse);
        Log.e(ProximityManager.TAG, "Error response JSON: " + jsonResponse.toString());
    }
}
