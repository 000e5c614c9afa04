package com.bridania.master.analytics;

import com.bridania.master.StringRes;
import com.bridania.master.settings3.PreferencesRegistry;

/**
 * Implementation of {@link Tracker} to track to the app and festival promoter Google Analytics accounts
 */
class GaTracker implements Tracker {
    public com.google.android.gms.analytics.Tracker tracker2;

    /**
     * Every hit from this tracker is tagged with the festival name as app name and with the user
     * id.
     */
    public GaTracker(com.google.android.gms.analytics.Tracker GATracker) {
        tracker2 = GATracker;

        tracker2.set("&an", PreferencesRegistry.getCorePrefs().getStringRes(StringRes.GP_FESTIVAL_NAME));
        tracker2.set("&uid", PreferencesRegistry.getCorePrefs().getUdid());

        tracker2.enableAutoActivityTracking(false);

        // turn automatic exception reporting off
        tracker2.enableExceptionReporting(false);
        tracker2.enableAdvertisingIdCollection(true);
    }
}
