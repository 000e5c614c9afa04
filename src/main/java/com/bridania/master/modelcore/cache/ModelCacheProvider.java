/*
 * Hands out one ModelCache per app id read from the core preferences, creating each lazily in a
 * static map that lasts for the process.
 */
package com.bridania.master.modelcore.cache;

import android.util.SparseArray;

import com.bridania.master.settings3.PreferencesRegistry;

public final class ModelCacheProvider {
    private static SparseArray<ModelCache> cachesByConfig = new SparseArray<>();

    public static ModelCache getCache() {
        // One cache is kept per config id.
        int id = PreferencesRegistry.getCorePrefs().getAppId();

        // When the app id changes, a different cache is returned and the earlier ones stay in the
        // map.
        ModelCache cache = cachesByConfig.get(id);
        if (cache == null) {
            cache = new ModelCache();
            cachesByConfig.put(id, cache);
        }

        return cache;
    }
}
