package com.bridania.master.analytics;

/**
 * Base analytics interface. Implemented using a wrapper around {@link com.google.android.gms.analytics.Tracker}.
 */
public interface Tracker {
    /**
     * Constant {@link com.google.android.gms.analytics.Tracker} reference; always null.
     */
    com.google.android.gms.analytics.Tracker tracker = null;
}
