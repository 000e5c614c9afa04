package com.fc.cincinnati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.bridania.master.LandingActivity;
import com.bridania.master.SplashAppActivity;
import com.bridania.master.lineup.stage.StageActivity;
import com.bridania.master.map.MapTabActivity;
import com.bridania.master.map.pro.fest.ProFestMapFragment;
import com.bridania.master.screens.AppData;
import com.bridania.master.settings3.PreferencesRegistry;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A start after onboarding skips it for the launch mode's screen: the landing with its countdown to
 * the core data package's Countdown setting. The app's own clock (its util package) runs on the device
 * clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.bridania.master.util")
public class LaunchScreenTest {
    /** The festival's opening, the shipped core data package's Countdown setting, in seconds. */
    static final long OPENING = 1786723200L;


    /** Each test starts as a new process does: no preferences cached from another test. */
    @Before
    @After
    public void freshPreferences() {
        PreferencesRegistry.refresh();
    }

    @Test
    public void secondStartLandsOnTheCountdownAndOpensTheDeepLinkAndNotification() throws Exception {
        // The festival opens one day, one hour, one minute and one second from now.
        SystemClock.setCurrentTimeMillis((OPENING - 90061) * 1000);
        LandingActivity landing = start(new Intent(Intent.ACTION_VIEW, Uri.parse("festapp://open?StageId=3"))
                .putExtra("NOTIFICATION_MSG", "Gates open at <b>noon</b>"));
        assertEquals(View.VISIBLE, landing.findViewById(R.id.countdown_view_flipper).getVisibility());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals("01", ((TextView) landing.findViewById(R.id.countdown_days_text_view)).getText().toString());

        Intent stage = Shadows.shadowOf(landing).getNextStartedActivity();
        assertEquals(StageActivity.class.getName(), stage.getComponent().getClassName());
        assertEquals(3L, stage.getLongExtra("StageId", 0));
        TextView message = (TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
        assertEquals("Gates open at noon", message.getText().toString());
    }

    @Test
    public void aMapPinLinkOpensTheGpsMapOnItsPin() throws Exception {
        LandingActivity landing = start(new Intent(Intent.ACTION_VIEW, Uri.parse("festapp://open?MapPinId=2")));
        MapTabActivity hub = Robolectric.buildActivity(MapTabActivity.class,
                Shadows.shadowOf(landing).getNextStartedActivity()).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // Goetta Stand, pin 2 of the core data package, in the middle.
        assertEquals(new LatLng(39.0964, -84.5114), AppData.fragment(hub, ProFestMapFragment.class).map.getCameraPosition().target);
    }

    @Test
    public void aDeepLinkWhoseIdIsNoNumberOpensNothing() throws Exception {
        LandingActivity landing = start(new Intent(Intent.ACTION_VIEW, Uri.parse("festapp://open?StageId=abc")));
        assertNull(Shadows.shadowOf(landing).getNextStartedActivity());
    }

    /**
     * Starts the app after onboarding with a link from another app, up to the landing screen: the
     * device starts the screen whose intent filter takes the link.
     */
    private static LandingActivity start(Intent link) throws Exception {
        PreferencesRegistry.getCorePrefs().setOnboardingComplete(true);
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link.addCategory(Intent.CATEGORY_BROWSABLE), PackageManager.MATCH_DEFAULT_ONLY);
        android.app.Activity promoter = Robolectric.buildActivity(Class.forName(target.activityInfo.name)
                .asSubclass(android.app.Activity.class), link).setup().get();
        SplashAppActivity splash = Robolectric.buildActivity(SplashAppActivity.class, next(promoter)).setup().get();
        Intent next = next(splash);
        assertEquals(LandingActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LandingActivity.class, next).setup().get();
    }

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
