package com.bridania.master.analytics;

import com.google.android.gms.analytics.q;

/**
 * Base analytics interface. Implemented using a wrapper around {@link q}.
 */
public interface Tracker {
    /**
     * Constant {@link q} reference; always null.
     */
    q tracker = null;
}
