package com.bridania.master.wristband;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The registration of a wristband to its holder, sent under "Registration".
 */
public class WristbandRegistration extends RegistrationRequest {

    public WristbandRegistration() {
    }

    public WristbandRegistration(String wristbandId, String firstName, String lastName, String email, String phone) {
        super(wristbandId, firstName, lastName, email, phone);
    }

    @Override
    protected JSONObject buildPayload(final JSONObject json) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("Registration", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payload;
    }
}
