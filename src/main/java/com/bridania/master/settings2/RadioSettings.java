/*
 * Declares the Radio section's stream, banner, station and history fields and writes each one into
 * the user preferences. In preview the user store is not fetched, so every key goes to
 * AppSpecificParser.storeValue.
 */
package com.bridania.master.settings2;

import com.bridania.master.modelcore.BooleanColumn;
import com.bridania.master.modelcore.JsonStringFieldReader;
import com.bridania.master.modelcore.LongColumn;
import com.bridania.master.settings3.AppPreferences;
import com.bridania.master.settings3.PreferencesRegistry;

final class RadioSettings extends SettingsBase {

	protected RadioSettings() {
		// RadioExpirationDate is read as a Long and passed unchanged to setRadioAvailableTime; the
		// URLs and ids are strings, and RadioHistoryEnabled is a Boolean.
		addColumn("RadioExpirationDate", new LongColumn("RadioExpirationDate"));
        addColumn("StreamURL", new JsonStringFieldReader("StreamURL"));
        addColumn("StreamInfoURL", new JsonStringFieldReader("StreamInfoURL"));
        addColumn("RadioBannerURLAndroid", new JsonStringFieldReader("RadioBannerURLAndroid"));
        addColumn("SlackerClientId", new JsonStringFieldReader("SlackerClientId"));
        addColumn("SlackerStationId", new JsonStringFieldReader("SlackerStationId"));
        addColumn("RadioHistoryEnabled", new BooleanColumn("RadioHistoryEnabled"));

	}

	@Override
    protected final void applyValue(String key, Object value, boolean preview)
    {
		AppPreferences prefs = null;
        if (!preview) prefs = PreferencesRegistry.getUserPrefs();

		// Each key maps to one setter and the first matching branch wins; a value of the wrong
		// type throws ClassCastException, which applyValues logs with the key.
		if (("StreamURL".equals(key)) && prefs != null) prefs.setRadioStreamUrl((String) value);
		else if (( "StreamInfoURL".equals(key)) && prefs != null) prefs.setStreamInfoUrl((String) value);
		else if ("RadioExpirationDate".equals(key) && prefs != null) prefs.setRadioAvailableTime((Long) value);
		else if ("RadioBannerURLAndroid".equals(key) && prefs != null) prefs.setRadioBannerUrl((String) value);
		else if ("SlackerClientId".equals(key) && prefs != null) prefs.setSlackerClientId((String) value);
		else if ("SlackerStationId".equals(key) && prefs != null) prefs.setSlackerStationId((String) value);
		else if ("RadioHistoryEnabled".equals(key) && prefs != null) prefs.setRadioHistoryEnabled((Boolean) value);
		else AppSpecificParser.storeValue(key, value);
	}

}
