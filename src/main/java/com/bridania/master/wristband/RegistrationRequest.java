/*
 * Holds one wristband registration and converts it to and from the service's JSON. toJson builds a
 * flat object of the current app id and the five fields, then lets the subclass wrap it in
 * buildPayload. parseResponse reads a reply into message and success.
 */
package com.bridania.master.wristband;

import android.util.Log;

import com.bridania.master.settings3.PreferencesRegistry;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RegistrationRequest {
    private static final String tag = RegistrationRequest.class.getSimpleName();

    protected static String appIdKey = "AppId";
    protected static String wristbandIdKey = "WristbandID";
    protected static String firstNameKey = "Firstname";
    protected static String lastNameKey = "Lastname";
    protected static String emailKey = "Email";
    protected static String phoneKey = "Phone";

    /**
     * Set only by parseResponse, and left unchanged when the reply is not valid JSON.
     */
    boolean success;
    String message;

    private long timestamp;

    String wristbandId;
    String firstName;
    String lastName;
    String email;
    String phone;


    public RegistrationRequest() {}

    public RegistrationRequest(String wristbandId, String firstName, String lastName, String email, String phone) {
        timestamp = PreferencesRegistry.getCorePrefs().getAppId();
        this.wristbandId = wristbandId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.phone = phone;
    }


    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // The app id is read from preferences on each call rather than from a stored field.
            json.put(appIdKey, PreferencesRegistry.getCorePrefs().getAppId());
            json.put(wristbandIdKey, wristbandId);
            json.put(firstNameKey, firstName);
            json.put(lastNameKey, lastName);
            json.put(emailKey, email);
            json.put(phoneKey, phone);
        } catch (JSONException e) {
           e.printStackTrace();
        }

        return buildPayload(json);
    }

    public final void parseResponse(String response) {
        try {
            JSONObject data = new JSONObject(response);
            // Message must be parsed before success, because parseSuccess falls back to reading
            // the message field.
            message = parseMessage(data);
            success = parseSuccess(data);
        } catch (JSONException e) {
            Log.e(tag, "parseRegisterWristband", e);
        }
    }

    /**
     * optString yields "" for a missing key. An empty RegistrationMessage therefore falls back to
     * ResponseMessage, and when neither key is present the result is "".
     */
    protected String parseMessage(final JSONObject data) {
        String message = data.optString("RegistrationMessage");
        if (message == null || message.equalsIgnoreCase("")) {
            message = data.optString("ResponseMessage");
        }
        return message;
    }

    protected boolean parseSuccess(final JSONObject data) {
        if (data.has("RegistrationSuccess")) {
            return data.optBoolean("RegistrationSuccess");
        }
        // Without RegistrationSuccess, the flag comes from a case-sensitive substring test:
        // "Registration success" gives true and "Success" gives false.
        return message.contains("success");
    }

    protected abstract JSONObject buildPayload(final JSONObject json);
}
