package com.bridania.master.analytics;

/**
 * Implementation of {@link Tracker} to track ALL labels for ALL festivals.
 */
final class AggregateTracker extends GaTracker {

    public AggregateTracker(com.google.android.gms.analytics.Tracker GATracker) {
        super(GATracker);
        // Runs after the GaTracker constructor has set "&an", so all festivals report under one
        // app name here.
        tracker2.set("&an", "Aggregate");
    }
}
