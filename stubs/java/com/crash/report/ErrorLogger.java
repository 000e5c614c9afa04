package com.crash.report;

import android.util.Log;

/**
 * Stand-in for the crash reporter: a handled error is written to the log.
 */
public final class ErrorLogger {
    public static void log(Throwable error) {
        Log.e("ErrorLogger", "Handled error", error);
    }
}
