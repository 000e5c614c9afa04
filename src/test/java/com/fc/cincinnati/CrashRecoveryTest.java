package com.fc.cincinnati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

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
import org.robolectric.shadows.ShadowAlertDialog;

import java.security.Permission;

/** The application's crash handler relaunches the app, and after a quick repeat crash shows AppCrashActivity. */
@RunWith(RobolectricTestRunner.class)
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
        assertEquals(SplashPromoterActivity.class.getName(), crash(handler).getComponent().getClassName());
        assertEquals(SplashPromoterActivity.class.getName(), crash(handler).getComponent().getClassName());
        // Thirty seconds on, a third crash starts the count again.
        PreferencesRegistry.getCorePrefs().setFirstLaunchTime(System.currentTimeMillis() - 31000);
        for (int i = 0; i < 3; i++) {
            assertEquals(SplashPromoterActivity.class.getName(), crash(handler).getComponent().getClassName());
        }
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
