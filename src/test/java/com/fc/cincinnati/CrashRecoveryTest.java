package com.fc.cincinnati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.bridania.master.AppCrashActivity;
import com.bridania.master.SplashPromoterActivity;
import com.bridania.master.settings3.PreferencesRegistry;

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
import org.robolectric.shadows.ShadowSystem;

import java.security.Permission;

/**
 * The application's crash handler relaunches the app, and after a quick repeat crash shows AppCrashActivity.
 * The launcher and the crash handler run on the device clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.bridania.master.CrashHandler", "com.bridania.master.SplashPromoterActivity"})
public class CrashRecoveryTest {

    /** The exit status the app asked for; the JVM of the test keeps running. */
    static final class ExitException extends SecurityException {
        final int status;

        ExitException(int status) {
            this.status = status;
        }
    }

    /** Each test starts as a new process does: no preferences cached from another test. */
    @Before
    @After
    public void freshPreferences() {
        PreferencesRegistry.refresh();
    }

    @Before
    @SuppressWarnings("removal")
    public void catchExit() {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitException(status);
            }
        });
    }

    @After
    @SuppressWarnings("removal")
    public void allowExit() {
        System.setSecurityManager(null);
    }

    @Test
    public void crashesRelaunchUntilARepeatWithinThirtySecondsShowsTheCrashScreen() {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        launch();
        assertEquals(SplashPromoterActivity.class.getName(), crash(handler).getComponent().getClassName());
        launch();
        assertEquals(SplashPromoterActivity.class.getName(), crash(handler).getComponent().getClassName());
        // Thirty seconds after the first launch, a third crash relaunches the app, which counts anew.
        SystemClock.setCurrentTimeMillis(ShadowSystem.currentTimeMillis() + 31000);
        for (int i = 0; i < 2; i++) {
            launch();
            assertEquals(SplashPromoterActivity.class.getName(), crash(handler).getComponent().getClassName());
        }
        launch();
        Intent crashScreen = crash(handler);
        assertEquals(AppCrashActivity.class.getName(), crashScreen.getComponent().getClassName());

        Robolectric.buildActivity(AppCrashActivity.class, crashScreen).setup();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        try {
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            fail("OK ends the app");
        } catch (ExitException e) {
            assertEquals(0, e.status);
        }
    }

    /** The launcher starts, as a device starts it or the crash handler restarts it. */
    private static void launch() {
        Robolectric.buildActivity(SplashPromoterActivity.class, new Intent(Intent.ACTION_MAIN)).create();
    }

    private static Intent crash(Thread.UncaughtExceptionHandler handler) {
        try {
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("crash"));
            fail("the handler ends the process");
        } catch (ExitException e) {
            assertEquals(10, e.status);
        }
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
