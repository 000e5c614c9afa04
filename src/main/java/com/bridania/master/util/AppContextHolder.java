package com.bridania.master.util;

import android.content.Context;

/**
 * The application context, for code that has no context of its own. MyApplication sets it first.
 */
public final class AppContextHolder {
    public static Context context;

    public static void init(Context context) {
        AppContextHolder.context = context.getApplicationContext();
    }
}
