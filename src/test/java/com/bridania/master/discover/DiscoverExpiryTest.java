package com.bridania.master.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The discover countdown runs until the festival's countdown time from the core data package. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiscoverExpiryTest {

    @Test
    public void countdownShowsUntilTheStoredTimeThenStops() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        PreferencesRegistry.init(app);
        long now = System.currentTimeMillis() / 1000;

        // As the core data package's "Countdown" setting stores it, in seconds.
        PreferencesRegistry.getUserPrefs().setCountdown(now + 3600);
        assertEquals((now + 3600) * 1000L, DiscoverExpiry.getExpiryMillis());
        assertTrue(DiscoverExpiry.isExpired());

        PreferencesRegistry.getUserPrefs().setCountdown(now - 1);
        assertFalse(DiscoverExpiry.isExpired());
    }
}
