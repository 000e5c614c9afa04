/*
 * Used after a downloaded configuration is parsed: it stores the results as pending on the manager
 * for applyPending to apply later. It also broadcasts "configuration_manager_finish_download"
 * locally with a success extra of true or false. Receivers therefore get the same action for
 * download failures from ConfigurationCallback and for parse failures here.
 */
package com.valtetro.android.config;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

final class RefreshListener implements ConfigurationListener {
    final ConfigurationCallback callback;

    RefreshListener(ConfigurationCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onLoaded(AppSettings settings, StyleSettings styles) {
        // Store pending styles and settings for later application
        callback.manager.pendingSettings = settings;
        // Both pending fields are set together, so applyPending finds both ready at once.
        callback.manager.pendingStyles = styles;
        Context context = callback.manager.context;

        // Broadcast finishing of config download
        Intent finishIntent = new Intent("configuration_manager_finish_download");
        finishIntent.putExtra("success", true);
        LocalBroadcastManager.getInstance(context).sendBroadcast(finishIntent);
    }

    @Override
    public final void onFailure() {
        Context context = callback.manager.context;

        // Broadcast failure of config download
        Intent finishIntent = new Intent("configuration_manager_finish_download");
        finishIntent.putExtra("success", false);
        LocalBroadcastManager.getInstance(context).sendBroadcast(finishIntent);
    }
}
