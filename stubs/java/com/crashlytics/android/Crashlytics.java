// Stand-in for Crashlytics (com.crashlytics.android), a Fabric kit: log() keeps the latest
// messages in memory, to go with a crash report, and writes them to the device log.
package com.crashlytics.android;

import java.util.ArrayDeque;
import java.util.Deque;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static final int MAX_MESSAGES = 64;
    private static final Deque<String> messages = new ArrayDeque<>();

    public static synchronized void log(String message) {
        if (messages.size() == MAX_MESSAGES) {
            messages.removeFirst();
        }
        messages.addLast(message);
        android.util.Log.i("Crashlytics", message);
    }
}
