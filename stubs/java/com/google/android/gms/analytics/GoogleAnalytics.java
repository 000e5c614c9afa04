// Stand-in for Google Play services' Google Analytics (com.google.android.gms.analytics): one
// instance per application, which makes trackers and takes the hits they send. With no Play
// services here, a hit is written to the device log instead of being dispatched.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;
    final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }

    void dispatch(String trackingId, Map<String, String> hit) {
        Log.i("GAv4", trackingId + " " + hit);
    }
}
