/*
 * Stores one app's tutorial state, a session token, tutorial data and a photo URI as strings.
 * Every public method is synchronized on the instance, so calls on the per-app object handed out
 * by the registry run one at a time.
 */
package com.bridania.master.settings3;

import android.content.Context;

public class TutorialPreferences extends IndexedPreferences {
    private final String keyTutorialState = "TP_PREF_000";

    private final String keyTutorialPref001 = "TP_PREF_001";
    private final String keyTutorialPref002 = "TP_PREF_002";
    private final String keyTutorialPref003 = "TP_PREF_003";
    private final String keyTutorialPref004 = "TP_PREF_004";
    private final String keyTutorialPref005 = "TP_PREF_005";
    private final String keyTutorialPref006 = "TP_PREF_006";
    private final String keyTutorialPref007 = "TP_PREF_007";
    private final String keyTutorialPref008 = "TP_PREF_008";
    private final String keyTutorialPref009 = "TP_PREF_009";
    private final String keyTutorialPref010 = "TP_PREF_010";
    private final String keyTutorialPref011 = "TP_PREF_011";
    private final String keyTutorialPref012 = "TP_PREF_012";
    private final String keyTutorialPref013 = "TP_PREF_013";
    private final String keyTutorialPref014 = "TP_PREF_014";
    private final String keyTutorialPref015 = "TP_PREF_015";
    private final String keyTutorialPref016 = "TP_PREF_016";
    private final String keyTutorialPref017 = "TP_PREF_017";
    private final String keyTutorialPref018 = "TP_PREF_018";

    private final String keyTutorialPref022 = "TP_PREF_022";
    private final String keyTutorialPref023 = "TP_PREF_023";
    private final String keyTutorialPref024 = "TP_PREF_024";
    private final String keyTutorialPref025 = "TP_PREF_025";
    private final String keyTutorialPref026 = "TP_PREF_026";
    private final String keyTutorialPref027 = "TP_PREF_027";
    private final String keyTutorialPref028 = "TP_PREF_028";
    private final String keyTutorialPref029 = "TP_PREF_029";

    private final String keyTutorialPref030 = "TP_PREF_030";
    private final String keyPhotoUri = "TP_PHOTO_URI";

    /**
     * The store name becomes "TutorialPreferences_" followed by the app id.
     */
    TutorialPreferences(Context appContext, int appId) {
        super(appContext, TutorialPreferences.class.getSimpleName(), appId);
    }

    //
    // Tutorial
    //

    public final synchronized boolean isTutorialStarted() {
        // Any stored non-empty state counts as started. The empty default means not started, and a
        // stored empty string reads the same way.
        return !getTutorialState().equals("");
    }

    public final synchronized String getTutorialState() {
        return getString(keyTutorialState, "");
    }

    /**
     * Signed in when a session token is stored.
     */
    public final synchronized boolean isLoggedIn() {
        // Checks the same key getAuthToken returns, so logged in means the token read there is
        // non-empty.
        return !getString(keyTutorialPref001, "").equals("");
    }

    public final synchronized String getAuthToken() {
        return getString(keyTutorialPref001, "");
    }

    public final synchronized void setTutorialData(String value) {
        // The commit result from putString is dropped, so a failed write shows up only in the log.
        putString(keyTutorialPref029, value);
    }

    /**
     * The last photo the camera saved.
     */
    public final synchronized void savePhotoUri(String uri) {
        // Overwrites any previous URI; only one value is kept per app.
        putString(keyPhotoUri, uri);
    }
}
