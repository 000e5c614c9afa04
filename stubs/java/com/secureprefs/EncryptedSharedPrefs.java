package com.secureprefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the encrypted SharedPreferences library: one shared store for every caller. This
 * stand-in keeps the values in a private SharedPreferences file of the app, unencrypted.
 */
public final class EncryptedSharedPrefs implements SharedPreferences {
    private final SharedPreferences store;

    public EncryptedSharedPrefs(Context context) {
        store = context.getApplicationContext().getSharedPreferences("EncryptedSharedPrefs", Context.MODE_PRIVATE);
    }

    @Override
    public Map<String, ?> getAll() {
        return store.getAll();
    }

    @Override
    public String getString(String key, String defValue) {
        return store.getString(key, defValue);
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defValues) {
        return store.getStringSet(key, defValues);
    }

    @Override
    public int getInt(String key, int defValue) {
        return store.getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return store.getLong(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return store.getFloat(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return store.getBoolean(key, defValue);
    }

    @Override
    public boolean contains(String key) {
        return store.contains(key);
    }

    @Override
    public Editor edit() {
        return store.edit();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        store.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        store.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
