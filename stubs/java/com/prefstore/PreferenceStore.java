// Stand-in for the preference store library (com.prefstore): a named SharedPreferences file
// opened by the constructor and edited through a static editor. Written from the app's callers.
package com.prefstore;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    private static final String FILE = "preference_store";
    /** The store the last constructor opened; edit() writes to it. */
    private static SharedPreferences current;
    private final SharedPreferences prefs;

    public PreferenceStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
        current = prefs;
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /** An editor of the store opened last. */
    public static PreferenceStoreEditor edit() {
        return new PreferenceStoreEditor(current.edit());
    }
}
