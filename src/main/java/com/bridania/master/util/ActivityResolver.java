package com.bridania.master.util;

import android.content.Context;

/**
 * Finds screen classes by name, so that the launch_ strings (or a festival's own package) decide
 * which class opens.
 */
public final class ActivityResolver {
    private static final String TAG = ActivityResolver.class.getSimpleName();

    private ActivityResolver() {
    }

    /**
     * The class with this fully qualified name, or null when the app has none.
     */
    public static Class<?> getActivityClass(Context context, String className) {
        if (className == null || className.length() == 0) {
            return null;
        }
        try {
            return Class.forName(className, true, context.getClassLoader());
        } catch (ClassNotFoundException e) {
            android.util.Log.w(TAG, "No class " + className);
            return null;
        }
    }

    /**
     * The class the key names, else the festival's class for it from the application's package, or null.
     */
    public static Class<?> getActivityClass(Context context, ActivityKey key) {
        return getActivityClass(context, key.className != null ? key.className : context.getPackageName() + "." + key.name());
    }

    public static Class<?> resolve(Context context, String className) {
        return getActivityClass(context, className);
    }

    public static Class<?> resolveClass(Context context, String className) {
        return getActivityClass(context, className);
    }

    public static Class<?> resolveClass(Context context, ActivityKey key) {
        return getActivityClass(context, key);
    }

    public static Class<?> resolveClassByName(Context context, String className) {
        return getActivityClass(context, className);
    }

    public static Class<?> resolveActivityClass(Context context, String className) {
        return getActivityClass(context, className);
    }

    public static Class<?> resolveActivity(Context context, String className) {
        return getActivityClass(context, className);
    }

    public static Class<?> resolveLaunchTarget(Context context, String className) {
        return getActivityClass(context, className);
    }
}
