/*
 * Per-app store of free-form string values and boolean flags under keys the caller chooses, with
 * write results dropped; a flag that was never set reads as false.
 */
package com.bridania.master.settings3;

import android.content.Context;

public class GeneralPreferences extends IndexedPreferences {

    GeneralPreferences(Context c, int id) {
        super(c, GeneralPreferences.class.getSimpleName(), id);
    }

    @Override
    public final String getString(String key, String defaultValue) {
        return super.getString(key, defaultValue);
    }

    public final void setString(String key, String value) {
        super.putString(key, value);
    }

    public final boolean getFlag(String key) {
        return getBoolean(key, false);
    }

    public final void setFlag(String key, boolean flag) {
        super.putBoolean(key, flag);
    }
}
