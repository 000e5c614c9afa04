package com.b.a;

import android.util.Log;

/**
 * Stand-in for the crash reporter (Crashlytics): a breadcrumb message goes to the log.
 */
public final class a_2 {
    public static void a(String message) {
        Log.i("Crashlytics", message);
    }
}
