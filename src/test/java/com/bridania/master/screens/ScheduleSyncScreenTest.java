package com.bridania.master.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import com.bridania.master.IdRes;
import com.bridania.master.StringRes;
import com.bridania.master.lineup.schedule.MyScheduleActivity;
import com.bridania.master.reviews.LineupQuery;
import com.bridania.master.settings.SettingsActivity;
import com.bridania.master.settings3.PreferencesRegistry;
import com.facebook.AccessToken;
import com.facebook.Profile;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * My Schedule's sync and the settings' schedule-sync login sign in to the festival
 * API's schedule and merge the account's shows into the device's schedule.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleSyncScreenTest {
    @Rule
    public final FestApiRule api = new FestApiRule();

    @After
    public void signOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    private static MyScheduleActivity openMySchedule() throws Exception {
        MyScheduleActivity schedule = Robolectric.buildActivity(MyScheduleActivity.class,
                MyScheduleActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        AppData.settle();
        schedule.findViewById(IdRes.schedule_sharing_sync_btn).performClick();
        return schedule;
    }

    private static void press(int which) throws InterruptedException {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        AppData.settle();
    }

    /** Fills in the login dialog and sends it, until the sync's answer shows. */
    private static void logIn(String username, String password) throws InterruptedException {
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) login.findViewById(IdRes.username_box)).setText(username);
        ((EditText) login.findViewById(IdRes.password_box)).setText(password);
        press(DialogInterface.BUTTON_POSITIVE);
        AppData.settleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != login
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
    }

    @Test
    public void myScheduleSyncSignsInAndAddsTheAccountsShows() throws Exception {
        AppData.load();
        new LineupQuery(6).toggle();
        MyScheduleActivity schedule = openMySchedule();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith("Sync your schedule with Cincinnati Fest or with Facebook."));
        // The festival's own sync, then its login: a wrong password adds nothing, and says why.
        press(DialogInterface.BUTTON_POSITIVE);
        logIn("fan@festapp.local", "wrong");
        assertEquals(schedule.getString(StringRes.sync_authfail_message_dialog),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(new LineupQuery(1).isScheduled);
        assertFalse(PreferencesRegistry.getCorePrefs().hasLoginCredentials());

        openMySchedule();
        press(DialogInterface.BUTTON_POSITIVE);
        logIn("fan@festapp.local", "riverfront");
        assertEquals(schedule.getString(StringRes.sync_success_message_dialog),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(new LineupQuery(1).isScheduled);
        assertTrue(new LineupQuery(6).isScheduled);
        assertEquals("fan@festapp.local", PreferencesRegistry.getCorePrefs().getLoginUser());
        // The password is kept, and not in the plain preferences file.
        assertEquals("riverfront", PreferencesRegistry.getCorePrefs().getLoginPassword());
        assertFalse(schedule.getSharedPreferences("GeneralPrefs", Context.MODE_PRIVATE).getAll().containsValue("riverfront"));
    }

    @Test
    public void facebookSyncAddsTheFacebookUsersShows() throws Exception {
        AppData.load();
        AccessToken.setCurrentAccessToken(new AccessToken("facebook-token-ana"));
        Profile.setCurrentProfile(new Profile("10001", "Ana", "Fischer"));
        openMySchedule();
        press(DialogInterface.BUTTON_NEGATIVE);
        AppData.settleUntil(() -> new LineupQuery(1).isScheduled);
        assertTrue(new LineupQuery(1).isScheduled);
    }

    @Test
    public void settingsScheduleSyncLoginMergesBothSchedules() throws Exception {
        AppData.load();
        new LineupQuery(6).toggle();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Button login = (Button) settings.findViewById(IdRes.settings_schedule_syncing_button);
        login.performClick();
        logIn("fan@festapp.local", "riverfront");

        assertEquals(settings.getString(StringRes.sync_success_message_dialog),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(new LineupQuery(1).isScheduled);
        assertEquals(settings.getString(StringRes.general_log_out), login.getText().toString());
        // The account now holds the device's show too: a second device signing in gets both.
        new LineupQuery(6).toggle();
        login.performClick();
        login.performClick();
        int shown = ShadowDialog.getShownDialogs().size();
        logIn("fan@festapp.local", "riverfront");
        // Signing in again answers with the sync's result alone.
        for (Dialog answer : ShadowDialog.getShownDialogs().subList(shown, ShadowDialog.getShownDialogs().size())) {
            if (answer instanceof AlertDialog && !(answer instanceof ProgressDialog)) {
                assertEquals(settings.getString(StringRes.sync_success_message_dialog),
                        shadowOf((AlertDialog) answer).getMessage().toString());
            }
        }
        assertTrue(new LineupQuery(6).isScheduled);
    }
}
