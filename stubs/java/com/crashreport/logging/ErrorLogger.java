// Stand-in for the crash report logger (com.crashreport.logging): records handled errors and
// messages to the device log.
package com.crashreport.logging;

public final class ErrorLogger {
    private static final String TAG = "ErrorLogger";

    private ErrorLogger() {
    }

    public static void log(String message) {
        android.util.Log.w(TAG, message);
    }

    public static void logError(String message) {
        android.util.Log.e(TAG, message);
    }

    public static void log(Throwable error) {
        android.util.Log.e(TAG, String.valueOf(error.getMessage()), error);
    }
}
