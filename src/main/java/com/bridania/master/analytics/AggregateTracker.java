package com.bridania.master.analytics;

import com.google.android.gms.analytics.q;

/**
 * Implementation of {@link Tracker} to track ALL labels for ALL festivals.
 */
final class AggregateTracker extends GaTracker {

    public AggregateTracker(q GATracker) {
        super(GATracker);
        // Runs after the GaTracker constructor has set "&an", so all festivals report under one
        // app name here.
        tracker2.a("&an", "Aggregate");
    }
}
