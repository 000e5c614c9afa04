/*
 * Runnable tied to a SplashLauncher that may start Krux event aggregation and then shows the
 * update-complete text on the splash screen.
 */
package com.bridania.master;

import com.bridania.master.settings3.PreferencesRegistry;

final class OpenPlayerRunnable implements Runnable {
    final SplashLauncher host;

    OpenPlayerRunnable(SplashLauncher host) {
        this.host = host;
    }

    public final void run() {
        // Krux starts only when it is enabled in user preferences and the config id is non-null;
        // the text is set either way.
        if (PreferencesRegistry.getUserPrefs().isKruxEnabled() && PreferencesRegistry.getUserPrefs().getKruxConfigId() != null) {
            NewsReadTracker tracker = new NewsReadTracker(this);
            com.krux.androidsdk.aggregator.KruxEventAggregator.initialize(this.host.activity.getApplicationContext(), PreferencesRegistry.getUserPrefs().getKruxConfigId(), tracker);
        }
        this.host.activity.splashText.setText(this.host.activity.getString(StringRes.updating_info_complete));
    }
}
