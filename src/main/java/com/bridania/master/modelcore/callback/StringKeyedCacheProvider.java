/*
 * Returns a static map of soft references keyed by string for the current app id, creating it
 * empty on the first request. Callers get the same map object each time, so their puts and removes
 * are seen by every later caller with that id.
 */
package com.bridania.master.modelcore.callback;

import android.util.SparseArray;

import com.bridania.master.settings3.PreferencesRegistry;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public final class StringKeyedCacheProvider {
    private static final SparseArray<Map<String, SoftReference<CacheableModel>>> cachesByKey = new SparseArray<>();

    public static Map<String, SoftReference<CacheableModel>> getCache() {
        // One cache is kept per config id.
        int id = PreferencesRegistry.getCorePrefs().getAppId();

        Map<String, SoftReference<CacheableModel>> cache = cachesByKey.get(id);
        if (cache == null) {
            cache = new HashMap<>();
            cachesByKey.put(id, cache);
        }

        return cache;
    }
}
