package com.valtetro.android;

import static com.valtetro.android.rest.OrderingServerRule.API_KEY;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Drives the ordering screens as a person would: the session set up as the host app does, then
 * each screen opened from the intent the previous one started.
 */
final class Screens {
    private Screens() {
    }

    interface Condition {
        boolean holds();
    }

    /** The session with the API key, once the configuration (settings and styles) has loaded. */
    static Application startSession() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        SessionManager.initialize(app, API_KEY);
        waitFor(() -> SessionManager.getInstance(app).sessionStore != null);
        return app;
    }

    /** Runs the main looper until the condition holds, while the stand-in server answers. */
    static void waitFor(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.holds() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        if (!condition.holds()) throw new AssertionError("timed out");
    }

    /** The next screen the activity starts, once it has started one. */
    static Intent next(Activity activity) throws InterruptedException {
        waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
