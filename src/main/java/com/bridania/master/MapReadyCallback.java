/*
 * Reacts to a map version check by starting a single-image download for the stored configuration,
 * using the splash activity's application context and default display.
 */
package com.bridania.master;

import com.bridania.master.map.MapConfiguration;
import com.bridania.master.map.update.MapVersionListener;
import com.bridania.master.map.update.SingleImageDownloader;
import com.bridania.master.util.DateFormatter;

final class MapReadyCallback implements MapVersionListener {
    final MapConfiguration config;
    final SplashAppActivity activity;

    MapReadyCallback(SplashAppActivity activity, MapConfiguration mapConfiguration) {
        this.activity = activity;
        this.config = mapConfiguration;
    }

    /**
     * Runs the same way for either result, since isUpdateAvailable is not read.
     */
    public final void onCheckResult(boolean isUpdateAvailable) {
        // MapCallbackAdapter wraps this object to receive the downloader's callbacks.
        SingleImageDownloader downloader = new SingleImageDownloader(this.activity.getApplicationContext(), this.activity.getWindowManager().getDefaultDisplay(), new MapCallbackAdapter(this), this.config);
        DateFormatter.executeTask(downloader, new Object[0]);
    }
}
