/*
 * Wraps one SharedPreferences store with typed get and put helpers, and looks up Android resources
 * through the application context. The constructor picks the store once from a boolean resource
 * toggle. With the toggle on, it uses an encrypted SecurePreferences store and prefixes every key
 * with the store name. With it off, it uses a private plain store of that name with an empty
 * prefix. Every put opens a fresh editor and commits synchronously, logging and returning false on
 * failure; doubles are kept as strings.
 */
package com.bridania.master.settings3;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.bridania.master.FeatureToggleIds;
import com.securepreferences.SecurePreferences;

public class BasePreferences {

	private static final String TAG = BasePreferences.class.getSimpleName();

	Context appContext;
    private SharedPreferences.Editor editor;
	/**
	 * Joined to every key with an underscore: with prefix "MapPreferences_3", key "MP_PREF_003"
	 * becomes "MapPreferences_3_MP_PREF_003"; with an empty prefix it becomes "_MP_PREF_003".
	 */
	String keyPrefix;

	SharedPreferences prefs;

	private String prefsName;

    protected BasePreferences(Context c, String name) {
		appContext = c.getApplicationContext();
		prefsName = name;

		// The encrypted store gets the caller's context as passed, while the plain store and
		// resource lookups use the application context.
		Context context = c;

		if(context.getResources().getBoolean(FeatureToggleIds.GP_ENCRYPTED_SHARED_PREF)){
			// The encrypted store is built without the store name, so this prefix is what keeps
			// keys of different preference classes apart inside it.
			keyPrefix = prefsName;

			prefs = new SecurePreferences(context);
		}else{

			keyPrefix = "";

			prefs = appContext.getSharedPreferences(prefsName,
					Context.MODE_PRIVATE);
		}

		editor = prefs.edit();
	}

	protected int getInt(String key, int defaultVal) {
		return prefs.getInt(keyPrefix + "_" + key, defaultVal);
	}

	protected boolean putInt(String key, int value) {
		// A new editor for each write; commit blocks until the write is done and reports whether
		// it succeeded.
		editor = prefs.edit();
		editor.putInt(keyPrefix + "_" + key, value);
		boolean success = editor.commit();

		if (!success)
			Log.e(TAG, "Failed to put " + keyPrefix + "_" + key + ":" + value);

		return success;
	}

	protected long getLong(String key, long defaultVal) {
		return prefs.getLong(keyPrefix + "_" + key, defaultVal);
	}

	protected boolean putLong(String key, long value) {
		editor = prefs.edit();
		editor.putLong(keyPrefix + "_" + key, value);
		boolean success = editor.commit();

		if (!success)
			Log.e(TAG, "Failed to put " + keyPrefix + "_" + key + ":" + value);

		return success;
	}

	protected double getDouble(String key, double defaultVal) {
		// Stored as text by putDouble, so Double.valueOf throws NumberFormatException if the key
		// holds a non-numeric string.
		String valStr = prefs.getString(keyPrefix + "_" + key, null);
		double val = defaultVal;

		if (valStr != null) {
			val = Double.valueOf(valStr);
		}

		return val;
	}

	protected boolean putDouble(String key, double value) {
		editor = prefs.edit();
		editor.putString(keyPrefix + "_" + key, String.valueOf(value));
		boolean success = editor.commit();

		if (!success)
			Log.e(TAG, "Failed to put " + keyPrefix + "_" + key + ":" + value);

		return success;
	}

	protected boolean getBoolean(String key, boolean defaultVal) {
		return prefs.getBoolean(keyPrefix + "_" + key, defaultVal);
	}

	protected boolean putBoolean(String key, boolean value) {
		editor = prefs.edit();
		editor.putBoolean(keyPrefix + "_" + key, value);
		boolean success =  editor.commit();

		if (!success)
			Log.e(TAG, "Failed to put " + keyPrefix + "_" + key + ":" + value);

		return success;
	}

	protected String getString(String key, String defaultVal) {
		return prefs.getString(keyPrefix + "_" + key, defaultVal);
	}

	protected boolean putString(String key, String value) {
		editor = prefs.edit();
		editor.putString(keyPrefix + "_" + key, value);
		boolean success = editor.commit();

		if (!success)
			Log.e(TAG, "Failed to put " + keyPrefix + "_" + key + ":" + value);

		return success;
	}

	protected final void removeKey(String key) {
		editor = prefs.edit();
		editor.remove(keyPrefix + "_" + key);
		boolean success = editor.commit();

		if (!success)
			Log.e(TAG, "Failed to remove " + keyPrefix + "_" + key);
	}

	public final Context getContext() {
		return appContext;
	}

	public final String getStringRes(int resId){
		return appContext.getResources().getString(resId);
	}

	public final int getIntegerRes(int resId){
		return appContext.getResources().getInteger(resId);
	}

	public final boolean getBooleanRes(int resId){
		return appContext.getResources().getBoolean(resId);
	}

	public final int getColorRes(int colorId){
		return appContext.getResources().getColor(colorId);
	}
}
