/*
 * Declares the Keys section's credential fields and writes the Facebook values to the social
 * preferences and the analytics id to the core preferences; other keys go to the session store via
 * storeValue.
 */
package com.bridania.master.settings2;

import com.bridania.master.modelcore.BooleanColumn;
import com.bridania.master.modelcore.JsonStringFieldReader;
import com.bridania.master.modelcore.LongColumn;
import com.bridania.master.settings3.GeneralPrefs;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.settings3.SocialPreferences;

public final class KeySettings extends SettingsBase {

	protected KeySettings() {
		addColumn("FacebookAPIKey", new LongColumn("FacebookAPIKey"));
		addColumn("FacebookAPISecret", new JsonStringFieldReader("FacebookAPISecret"));
		addColumn("UAProductionKey", new JsonStringFieldReader("UAProductionKey"));
        addColumn("UAProductionSecret", new JsonStringFieldReader("UAProductionSecret"));
        addColumn("UAInProduction", new BooleanColumn("UAInProduction"));
        addColumn("GoogleAnalyticsKey", new JsonStringFieldReader("GoogleAnalyticsKey"));
        addColumn("BoomsetAuthToken", new JsonStringFieldReader("BoomsetAuthToken"));
	}

	@Override
    protected final void applyValue(String key, Object value, boolean preview)
    {
		// Core preferences are fetched even in preview, so GoogleAnalyticsKey is written in both
		// modes, while the Facebook keys need the social store and fall through to storeValue in
		// preview.
		GeneralPrefs corePrefs = PreferencesRegistry.getCorePrefs();
		SocialPreferences prefs = null;
		
		if (!preview) prefs = PreferencesRegistry.getSocialPrefs();
		if (!preview) PreferencesRegistry.getSessionPrefs();

		// FacebookAPIKey is read as a Long and stored as its decimal string, so 12345 becomes
		// "12345".
		if ("FacebookAPIKey".equals(key) && prefs != null) prefs.setFacebookApiKey(Long.toString((Long)value));
		else if ("FacebookAPISecret".equals(key) && prefs != null) prefs.setFacebookApiSecret((String)value);
			
		else if ("GoogleAnalyticsKey".equals(key)){
			corePrefs.setAnalyticsTrackingId((String)value);
		} else AppSpecificParser.storeValue(key, value);
	}

}
