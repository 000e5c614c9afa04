package com.bridania.master.wristband;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activation of a wristband by its id, sent under "Activation".
 */
class WristbandActivation extends RegistrationRequest {

    WristbandActivation(int wristbandId) {
        super(String.valueOf(wristbandId), null, null, null, null);
    }

    @Override
    protected JSONObject buildPayload(final JSONObject json) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("Activation", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payload;
    }
}
