// Stand-in for the Krux data-collection SDK (com.krux.androidsdk.aggregator): started once with a
// config id, it takes page views with their page and user attributes. With no Krux service here,
// each page view is written to the device log; page views before initialize are dropped.
package com.krux.androidsdk.aggregator;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class KruxEventAggregator {
    private static final String TAG = "KruxEventAggregator";
    private static String configId;

    private KruxEventAggregator() {
    }

    public static synchronized void initialize(Context context, String config, KruxSegments callback) {
        configId = config;
    }

    public static synchronized void trackPageView(String pageName, Bundle pageAttributes, Bundle userAttributes) {
        if (configId == null) {
            Log.w(TAG, "trackPageView before initialize: " + pageName);
            return;
        }
        Log.i(TAG, configId + " page " + pageName + " " + pageAttributes + " " + userAttributes);
    }
}
