package com.bridania.master.appetize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.LandingActivity;
import com.bridania.master.R;
import com.bridania.master.SplashAppActivity;
import com.valtetro.android.HomeActivity;
import com.valtetro.android.LauncherActivity;
import com.valtetro.android.SessionManager;
import com.valtetro.android.config.ConfigurationManager;
import com.valtetro.android.rest.OrderingServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;

/**
 * The ordering module as the app hosts it: the app's start sets up the module's session, and the
 * drawer opens the ordering account and the module's own launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class AppetizeEntryTest {
    @Rule
    public OrderingServerRule server = new OrderingServerRule();

    @Test
    public void theDrawerOpensTheOrderingAccountAndTheModulesLauncherOnTheAppsSession() throws Exception {
        // A new process: the module's singletons start empty and the app starts, the ordering
        // server already running.
        for (Class<?> singleton : new Class<?>[]{SessionManager.class, ConfigurationManager.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Application app = RuntimeEnvironment.getApplication();
        app.onCreate();
        new ProgressBar(app);
        SplashAppActivity splash = Robolectric.buildActivity(SplashAppActivity.class).setup().get();
        for (int i = 0; i < 2000 && Shadows.shadowOf(splash).getNextStartedActivity() == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(5);
        }
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();

        // Without Bluetooth LE the account screen says that ordering needs it.
        Activity account = open(landing, "Ordering Account");
        assertEquals(AppetizeActivity.class, account.getClass());
        assertTrue(shows(account.findViewById(IdRes.appetize_act), app.getString(R.string.appetize_not_supported)));

        // The module's launcher lists the events once the app's session has its configuration.
        LauncherActivity launcher = (LauncherActivity) open(landing, "Order");
        long end = System.currentTimeMillis() + 20000;
        while (Shadows.shadowOf(launcher).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        Intent home = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(2, home.getParcelableArrayListExtra("event").size());
    }

    /** Taps the drawer button with this text and starts the screen it opens. */
    private static Activity open(LandingActivity landing, String text) throws Exception {
        ViewGroup drawer = (ViewGroup) ((ViewGroup) landing.findViewById(IdRes.drawer_layout)).getChildAt(1);
        ViewGroup buttons = (ViewGroup) ((ScrollView) drawer.getChildAt(2)).getChildAt(0);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (((Button) buttons.getChildAt(i)).getText().toString().equals(text)) {
                buttons.getChildAt(i).performClick();
            }
        }
        Intent started = Shadows.shadowOf(landing).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class),
                started).setup().get();
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
