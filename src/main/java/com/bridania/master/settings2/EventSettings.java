/*
 * Declares the Features section's fields and routes each parsed value to the user, map or core
 * preferences, falling back to the session store for anything else. The constructor maps each JSON
 * name to a reader, and the casts in applyValue assume the matching types: BooleanColumn gives
 * Boolean, LongColumn gives Long and JsonStringFieldReader gives String. SettingsBase.applyValues
 * calls applyValue once per read entry.
 */
package com.bridania.master.settings2;

import com.bridania.master.modelcore.BooleanColumn;
import com.bridania.master.modelcore.JsonStringFieldReader;
import com.bridania.master.modelcore.LongColumn;
import com.bridania.master.settings3.AppPreferences;
import com.bridania.master.settings3.GeneralPrefs;
import com.bridania.master.settings3.MapPreferences;
import com.bridania.master.settings3.PreferencesRegistry;

/**
 * Model for the Features settings
 */
final class EventSettings extends SettingsBase {

	/**
	 * DiscoverStageId and the AppRating prompt counts are read as Long, while
	 * DiscoverPOICategoryId is read as a string and converted to int in applyValue.
	 */
	protected EventSettings() {
		addColumn("EventReviewsEnabled", new BooleanColumn("EventReviewsEnabled"));
		addColumn("UseMasterAppNews", new BooleanColumn("UseMasterAppNews"));
		addColumn("HybridMapEnabled", new BooleanColumn("HybridMapEnabled"));
		addColumn("DiscoverStageId", new LongColumn("DiscoverStageId"));
		addColumn("DiscoverSplashImageEnabled", new BooleanColumn("DiscoverSplashImageEnabled"));

		addColumn("AlternateMapPassword", new JsonStringFieldReader("AlternateMapPassword"));
		addColumn("DiscoverPOICategoryId", new JsonStringFieldReader("DiscoverPOICategoryId"));
	    addColumn("TBDEventsEnabled", new BooleanColumn("TBDEventsEnabled"));
	    
	    addColumn("AppRatingEnabled", new BooleanColumn("AppRatingEnabled"));
        addColumn("AppRatingMessage", new JsonStringFieldReader("AppRatingMessage"));
        addColumn("AppRatingDaysUntilPrompt", new LongColumn("AppRatingDaysUntilPrompt"));
        addColumn("AppRatingUsesUntilPrompt", new LongColumn("AppRatingUsesUntilPrompt"));
        addColumn("AppRatingEventsUntilPrompt", new LongColumn("AppRatingEventsUntilPrompt"));

        addColumn("ScheduleCountEnabled", new BooleanColumn("ScheduleCountEnabled"));
	}

	/**
	 * In preview the three stores stay null, so every key fails its guard and goes to
	 * AppSpecificParser.storeValue; otherwise the first matching key wins.
	 */
	@Override
    protected final void applyValue(String key, Object value, boolean preview)
    {
		AppPreferences prefs = null;
        MapPreferences mapPrefs = null;
        GeneralPrefs corePrefs = null;
        if (!preview) prefs = PreferencesRegistry.getUserPrefs();
        if (!preview) mapPrefs = PreferencesRegistry.getMapPrefs();
        if (!preview) corePrefs = PreferencesRegistry.getCorePrefs();

		// The category id and the prompt counts go through toString and Integer.parseInt, so "12"
		// or 12L become 12; a non-numeric string or a count beyond int range throws
		// NumberFormatException, which applyValues catches and prints.
		if("UseMasterAppNews".equals(key) && prefs != null) prefs.setUseMasterAppNews((Boolean) value);
		else if("HybridMapEnabled".equals(key) && mapPrefs != null) mapPrefs.setHybridMap((Boolean) value);
		else if ("DiscoverStageId".equals(key) && prefs != null) prefs.setDiscoverStageId((Long) value);
		else if ("DiscoverSplashImageEnabled".equals(key) && prefs != null) prefs.setDiscoverSplashImgEnabled((Boolean) value);
		else if ("EventReviewsEnabled".equals(key) && prefs != null) prefs.setEventReviewsEnabled((Boolean) value);
		else if("AlternateMapPassword".equals(key) && mapPrefs != null) mapPrefs.setMapPassword((String) value);
		else if("DiscoverPOICategoryId".equals(key) && prefs != null) prefs.setDiscoverPoiCategoryId(Integer.parseInt(value.toString()));
		else if ("TBDEventsEnabled".equals(key) && prefs != null) prefs.setTbdEventsEnabled((Boolean) value);
		else if ("GridViewEnabled".equals(key) && prefs != null) prefs.setGridViewEnabled((Boolean) value);
		else if ("AppRatingEnabled".equals(key) && corePrefs != null) corePrefs.setAppRatingEnabled((Boolean) value);
		else if ("AppRatingMessage".equals(key) && corePrefs != null) corePrefs.setAppRatingMessage((String) value);
		else if ("AppRatingDaysUntilPrompt".equals(key) && corePrefs != null) corePrefs.setAppRatingDaysUntilPrompt(Integer.parseInt(value.toString()));
		else if ("AppRatingUsesUntilPrompt".equals(key) && corePrefs != null) corePrefs.setAppRatingUsesUntilPrompt(Integer.parseInt(value.toString()));
		else if ("AppRatingEventsUntilPrompt".equals(key) && corePrefs != null) corePrefs.setAppRatingEventsUntilPrompt(Integer.parseInt(value.toString()));
		else if ("ScheduleCountEnabled".equals(key) && prefs != null) {
			// Only this setter has its own catch, so a wrong type here is printed locally and
			// never reaches the ClassCastException log in applyValues, which names the key.
			try {
				prefs.setShowScheduleCounts((Boolean) value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else AppSpecificParser.storeValue(key, value);
	}
}
