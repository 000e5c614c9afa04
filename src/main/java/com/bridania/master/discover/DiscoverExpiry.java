/*
 * Compares the user clock with a discover expiry time stored in user preferences, scaling both
 * from seconds to milliseconds before the comparison.
 */
package com.bridania.master.discover;

import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.TimeUtils;

public final class DiscoverExpiry {
    public static boolean isExpired() {
        return TimeUtils.getUserTime() * 1000L < getExpiryMillis();
    }

    public static long getExpiryMillis() {
        return Long.valueOf(PreferencesRegistry.getUserPrefs().getDiscoverExpiryTime() * 1000L);
    }
}
