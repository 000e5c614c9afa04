/*
 * Stores preferences for one app id, and every key carries the app-specific segment that
 * ProjectPrefs inserts ahead of it.
 */
package com.bridania.master.settings3;

import android.content.Context;

public class AppSpecificPrefs extends ProjectPrefs {

    public AppSpecificPrefs(Context context, int appId) {
        super(context, AppSpecificPrefs.class.getSimpleName(), appId);
    }

    @Override
    protected final String getPrefix() {
        return "app_specific_prefs_";
    }
}
