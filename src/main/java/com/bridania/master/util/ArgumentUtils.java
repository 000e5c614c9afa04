package com.bridania.master.util;

import android.os.Bundle;

/**
 * Reads intent extras and fragment arguments. Each lookup goes through the given bundles in order
 * and takes the first one holding the key; null bundles are skipped.
 */
public final class ArgumentUtils {

    private ArgumentUtils() {
    }

    /**
     * The first bundle holding the key, or null when none does.
     */
    private static Bundle find(String key, Bundle... bundles) {
        if (bundles != null) {
            for (Bundle bundle : bundles) {
                if (bundle != null && bundle.containsKey(key)) {
                    return bundle;
                }
            }
        }
        return null;
    }

    /**
     * The value under key, or defaultValue when no bundle holds the key.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue, Bundle... bundles) {
        Bundle bundle = find(key, bundles);
        return bundle == null ? defaultValue : (T) bundle.get(key);
    }

    /**
     * The value under key, or null when no bundle holds the key.
     */
    public static <T> T get(String key, Bundle... bundles) {
        return get(key, (T) null, bundles);
    }

    public static <T> T getArgument(String key, T defaultValue, Bundle... bundles) {
        return get(key, defaultValue, bundles);
    }

    public static <T> T getArgument(String key, Bundle... bundles) {
        return get(key, bundles);
    }

    public static <T> T getArgumentOrDefault(String key, T defaultValue, Bundle... bundles) {
        return get(key, defaultValue, bundles);
    }

    public static <T> T getOrDefault(String key, T defaultValue, Bundle... bundles) {
        return get(key, defaultValue, bundles);
    }

    public static <T> T getValue(String key, T defaultValue, Bundle... bundles) {
        return get(key, defaultValue, bundles);
    }

    public static Boolean getBoolean(String key, Boolean defaultValue, Bundle... bundles) {
        return get(key, defaultValue, bundles);
    }

    public static Integer getInteger(String key, Integer defaultValue, Bundle... bundles) {
        return get(key, defaultValue, bundles);
    }

    public static Long getLong(String key, Long defaultValue, Bundle... bundles) {
        return get(key, defaultValue, bundles);
    }

    public static String getString(String key, String defaultValue, Bundle... bundles) {
        return get(key, defaultValue, bundles);
    }

    public static long[] getLongArray(String key, long[] defaultValue, Bundle... bundles) {
        return get(key, defaultValue, bundles);
    }

    public static Object getExtra(String key, Bundle... bundles) {
        return get(key, bundles);
    }

    public static Object getObject(String key, Bundle... bundles) {
        return get(key, bundles);
    }

    public static Object getArgumentObject(String key, Bundle... bundles) {
        return get(key, bundles);
    }

    public static Object findArgument(String key, Bundle... bundles) {
        return get(key, bundles);
    }

    /**
     * Throws IllegalArgumentException when no bundle holds the key.
     */
    public static void check(String key, Bundle... bundles) {
        if (find(key, bundles) == null) {
            throw new IllegalArgumentException("Missing required argument: " + key);
        }
    }

    public static void checkArgument(String key, Bundle... bundles) {
        check(key, bundles);
    }
}
