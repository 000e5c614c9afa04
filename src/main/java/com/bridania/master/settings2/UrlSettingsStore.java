/*
 * Reads URL settings from JSON and stores four of them in AppPreferences: the radio stream,
 * ticket, retail store and sponsor web URLs. Any other key, or every key when onlyCoreSettings is
 * true, goes to AppSpecificParser.storeValue.
 */
package com.bridania.master.settings2;

import com.bridania.master.modelcore.JsonStringFieldReader;
import com.bridania.master.settings3.AppPreferences;
import com.bridania.master.settings3.PreferencesRegistry;

public final class UrlSettingsStore extends SettingsBase {
    @Override
    protected final void applyValue(String key, Object value, boolean onlyCoreSettings) {

        // Null in core-only runs, which makes every branch below false.
        final AppPreferences userPrefs = onlyCoreSettings ? null :
            PreferencesRegistry.getUserPrefs();

        if ("StreamURL".equals(key) && userPrefs != null) {
            userPrefs.setRadioStreamUrl((String) value);
        } else if (("TicketsUrl".equals(key) && userPrefs != null)) {
            userPrefs.setTicketUrl((String) value);
        } else if (("StoreUrl".equals(key) && userPrefs != null)) {
            userPrefs.setRetailStoreUrl((String) value);
        } else if ("SponsorWebURL".equals(key) && userPrefs != null) {
            userPrefs.setSponsorWebUrl((String) value);
        } else {
            AppSpecificParser.storeValue(key, value);
        }
    }

    protected UrlSettingsStore() {
        addColumn("StreamURL", new JsonStringFieldReader("StreamURL"));
        addColumn("TicketsUrl", new JsonStringFieldReader("TicketsUrl"));
        addColumn("StoreUrl", new JsonStringFieldReader("StoreUrl"));
        // Boomset and AccountCreationURL have no branch in applyValue, so their values always go
        // to AppSpecificParser.storeValue.
        addColumn("Boomset", new JsonStringFieldReader("Boomset"));
        addColumn("AccountCreationURL", new JsonStringFieldReader("AccountCreationURL"));
        addColumn("SponsorWebURL", new JsonStringFieldReader("SponsorWebURL"));
    }
}
