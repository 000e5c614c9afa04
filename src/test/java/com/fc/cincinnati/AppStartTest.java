package com.fc.cincinnati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.bridania.master.SplashAppActivity;
import com.bridania.master.SplashPromoterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The app starts as a device starts it: the manifest's application, then its launcher. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startLeadsFromThePromoterSplashToTheAppSplash() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ThisApplication);
        SplashPromoterActivity promoter = Robolectric.buildActivity(SplashPromoterActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        Intent next = Shadows.shadowOf(promoter).getNextStartedActivity();
        for (int i = 0; next == null && i < 2000; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
            next = Shadows.shadowOf(promoter).getNextStartedActivity();
        }
        assertEquals(SplashAppActivity.class.getName(), next.getComponent().getClassName());
    }
}
