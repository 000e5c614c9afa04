package com.fc.cincinnati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.bridania.master.SplashAppActivity;
import com.bridania.master.SplashPromoterActivity;
import com.bridania.master.settings3.PreferencesRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The app starts as a device starts it: the manifest's application, then its launcher. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Each test starts as a new process does: no preferences cached from another test. */
    @Before
    public void freshPreferences() {
        PreferencesRegistry.refresh();
    }

    @Test
    public void firstStartLeadsThroughTheSplashScreensToOnboarding() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ThisApplication);
        SplashPromoterActivity promoter = Robolectric.buildActivity(SplashPromoterActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        Intent next = next(promoter);
        assertEquals(SplashAppActivity.class.getName(), next.getComponent().getClassName());

        SplashAppActivity splash = Robolectric.buildActivity(SplashAppActivity.class, next).setup().get();
        assertEquals(OnboardingActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    /** The next screen the activity starts, while the main looper and the clock run. */
    private static Intent next(android.app.Activity activity) throws InterruptedException {
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        for (int i = 0; next == null && i < 2000; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(5);
            next = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }
}
