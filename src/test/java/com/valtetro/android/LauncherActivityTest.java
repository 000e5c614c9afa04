package com.valtetro.android;

import static com.valtetro.android.rest.OrderingServerRule.API_KEY;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.valtetro.android.rest.OrderingServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LauncherActivityTest {
    @Rule
    public OrderingServerRule server = new OrderingServerRule();

    @Test
    public void launcherLoadsTheEventsAndOpensTheHomeScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SessionManager.initialize(app, API_KEY);
        waitFor(() -> SessionManager.getInstance(app).sessionStore != null);

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = waitForStartedActivity(launcher);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Location is off under the test, so every event comes, unsorted.
        assertEquals(2, next.getParcelableArrayListExtra("event").size());
    }

    interface Condition {
        boolean holds();
    }

    static void waitFor(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.holds() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        if (!condition.holds()) throw new AssertionError("timed out");
    }

    static Intent waitForStartedActivity(android.app.Activity activity) throws InterruptedException {
        waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }
}
