/*
 * Wraps every typed get and put of the indexed preferences so that each key first gains
 * "project_prefs_" plus the subclass prefix, which keeps each project's entries apart in the
 * shared store. The overrides are final, so subclasses choose only the prefix and cannot reach
 * unprefixed keys through these methods.
 */
package com.bridania.master.settings3;

import android.content.Context;

/**
 * Preferences whose keys carry a project-specific prefix.
 */
public abstract class ProjectPrefs extends IndexedPreferences {

    /**
     * appId is only handed on to IndexedPreferences.
     */
    public ProjectPrefs(Context context, String name, int appId) {
        super(context, name, appId);
    }

    /**
     * Called on every access, so it must return the same value each time; a changed prefix would
     * leave earlier entries unreachable.
     */
    protected abstract String getPrefix();

    /**
     * With AppSpecificPrefs and key "x" this gives "project_prefs_app_specific_prefs_x".
     */
    private String prefixKey(String key) {
        return "project_prefs_" + getPrefix() + key;
    }

    @Override
    public final boolean getBoolean(String key, boolean defValue) {
        return super.getBoolean(prefixKey(key), defValue);
    }

    @Override
    public final String getString(String key, String defValue) {
        return super.getString(prefixKey(key), defValue);
    }

    @Override
    public final int getInt(String key, int defValue) {
        return super.getInt(prefixKey(key), defValue);
    }

    @Override
    public final long getLong(String key, long defValue) {
        return super.getLong(prefixKey(key), defValue);
    }

    @Override
    public final double getDouble(String key, double defValue) {
        return super.getDouble(prefixKey(key), defValue);
    }

    @Override
    public final boolean putBoolean(String key, boolean value) {
        return super.putBoolean(prefixKey(key), value);
    }

    @Override
    public final boolean putString(String key, String value) {
        return super.putString(prefixKey(key), value);
    }

    @Override
    public final boolean putInt(String key, int val) {
        return super.putInt(prefixKey(key), val);
    }

    @Override
    public final boolean putLong(String key, long val) {
        return super.putLong(prefixKey(key), val);
    }

    @Override
    public final boolean putDouble(String key, double val) {
        return super.putDouble(prefixKey(key), val);
    }
}
