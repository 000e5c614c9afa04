/*
 * Lazily creates one shared RegistrationPrefs; appContext must be set before the first getInstance
 * call, which opens the preferences with it.
 */
package com.bridania.master.contest;

import android.content.Context;

public final class RegistrationPrefsProvider {

    public static Context appContext;

    private static RegistrationPrefs instance;

    public static RegistrationPrefs getInstance() {
        if (instance == null) {
            instance = new RegistrationPrefs(appContext);
        }
        return instance;
    }

}
