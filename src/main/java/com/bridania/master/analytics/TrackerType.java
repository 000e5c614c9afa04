package com.bridania.master.analytics;

/**
 * The Google Analytics account being tracked to.
 */
public enum TrackerType {
    /**
     * Google Analytics account of the app.
     */
    APP,

    /**
     * "The Festival Promoter" account.
     */
    PROMOTER,

    /**
     * Aggregate google analytics account, specified in the constructor of the tracker.
     * See {@link AggregateTracker}
     */
    AGGREGATE
}
