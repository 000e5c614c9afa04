/*
 * Stores the GCM registration id and a previous app version under keys built from the class's
 * simple name, for example "GcmPrefs_gcm_registration_id".
 */
package com.bridania.master.settings3;

import android.content.Context;

public class GcmPrefs extends BasePreferences {

    private static final String tag = GcmPrefs.class.getSimpleName();

    public static final String registrationKey = tag + "_gcm_registration_id";
    public static final String previousVersionKey = tag + "_previous_app_version";

    GcmPrefs(Context context) {
        super(context, GcmPrefs.class.getSimpleName());
    }

    public static String getSenderId() {
        return "YOUR_GCM_SENDER_ID";
    }

    /**
     * Returns an empty string, not null, when no registration id has been saved.
     */
    public final String getRegistrationId() {
        return getString(registrationKey, "");
    }

    public final void setRegistrationId(String registrationId) {
        putString(registrationKey, registrationId);
    }

    /**
     * Defaults to -1 when nothing is stored.
     */
    public final int getPreviousAppVersion() {
        return getInt(previousVersionKey, -1);
    }
}
