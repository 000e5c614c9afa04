/*
 * Outcome callback for the presence tasks; on failure they pass an empty body string and an empty
 * object.
 */
package com.bridania.master.proximity.presence;

import org.json.JSONObject;

public interface PresenceCallback {

    void onSuccess(JSONObject object);

    void onFailure(String body, JSONObject object);

}
