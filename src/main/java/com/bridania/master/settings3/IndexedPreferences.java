/*
 * Names each store by class name and app id, so "MapPreferences" with id 3 gives
 * "MapPreferences_3".
 */
package com.bridania.master.settings3;

import android.content.Context;

public class IndexedPreferences extends BasePreferences {
    public int appId;

    public IndexedPreferences(Context c, String preferencesClassName, int id) {
        super(c, preferencesClassName +"_"+ id);

        appId = id;
    }
}
