/*
 * Gives every settings section one loop that passes each parsed key and value to the section's
 * applyValue, together with the preview flag that the sections use to decide whether to fetch the
 * real stores.
 */
package com.bridania.master.settings2;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.os.Build;
import android.util.Log;

import com.bridania.master.modelcore.PreferenceModelLoader;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

/**
 * Base for settings sections that apply their parsed values to the preferences.
 */
abstract class SettingsBase extends PreferenceModelLoader {

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void applyValues(ContentValues values, boolean preview) {
		if(values != null && values.size() > 0) {

			// Exceptions are caught per entry, so one bad value is logged and the remaining
			// entries are still applied.
			for (Map.Entry<String, Object> entry : values.valueSet()) {
				String key;
				try {
					key = entry.getKey();
					Object value = entry.getValue();
					applyValue(key, value, preview);
				} catch(ClassCastException cce) {
					Log.e(SettingsHolder.TAG, "ClassCastException while storing dispatch setting { " + entry.getKey() + " }", cce);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}

		}
		else
		{
			// An empty set reaches this log as well, not only a null one.
			Log.e(SettingsHolder.TAG, "values is NULL");
		}
	}
    protected SettingsBase() {}

	@Override
	public Collection<String> getReferencedModels() {
		// A section references no other models.
		return Arrays.asList();
	}

	protected abstract void applyValue(String key, Object value, boolean preview);
}
