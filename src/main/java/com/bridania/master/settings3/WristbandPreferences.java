/*
 * Names a per-app ProjectPrefs store after this class and the app id, and supplies
 * "wristband_prefs_" as its prefix.
 */
package com.bridania.master.settings3;

import android.content.Context;

public class WristbandPreferences extends ProjectPrefs {

    public WristbandPreferences(Context c, int id) {
        super(c, WristbandPreferences.class.getSimpleName(), id);
    }

    @Override
    protected final String getPrefix() {
        return "wristband_prefs_";
    }
}
