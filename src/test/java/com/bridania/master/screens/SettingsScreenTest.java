package com.bridania.master.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.bridania.master.IdRes;
import com.bridania.master.StringRes;
import com.bridania.master.facebook.FacebookFragment;
import com.bridania.master.settings.SettingsActivity;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.sharing.SharingPrefs;
import com.bridania.master.social.faq.FaqDetailsActivity;
import com.twitter.sdk.android.Twitter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** With the shipped configuration: the employee map asks its PIN, the mail names the version, Emergency Contact opens its FAQ; the log-ins sign in the device's accounts. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    @After
    public void signOut() {
        FacebookFragment.logOut();
        Twitter.logOut();
    }

    @Test
    public void logInsSignInTheDevicesAccountsAndSharingTurnsOn() throws Exception {
        AppData.load();
        ActivityController<SettingsActivity> screen = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = screen.get();
        Button facebook = (Button) settings.findViewById(IdRes.settings_new_facebook_custom_login);
        facebook.performClick();
        // Settings waits behind the sign-in screen and shows its outcome on return.
        screen.pause();
        AppData.handBack(settings);
        screen.resume();
        assertEquals(settings.getString(StringRes.settings_log_out_btn), facebook.getText().toString());
        settings.findViewById(IdRes.settings_new_schedule_share_toggle).performClick();
        assertTrue(SharingPrefs.isScheduleSharingEnabled());

        Button twitter = (Button) settings.findViewById(IdRes.settings_new_twitter_login);
        twitter.performClick();
        assertEquals(settings.getString(StringRes.settings_log_out_btn), twitter.getText().toString());
    }

    @Test
    public void employeeMapAsksTheShippedPinFeedbackNamesTheVersionEmergencyContactOpensItsFaq() throws Exception {
        AppData.load();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        settings.findViewById(IdRes.settings_new_parking_map_toggle).performClick();
        AlertDialog pin = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(pin).getView()).setText("1111");
        pin.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppData.settle();
        assertFalse(PreferencesRegistry.getMapPrefs().isMapFlagSet());
        settings.findViewById(IdRes.settings_new_parking_map_toggle).performClick();
        pin = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(pin).getView()).setText("2468");
        pin.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppData.settle();
        assertTrue(PreferencesRegistry.getMapPrefs().isMapFlagSet());

        settings.findViewById(IdRes.settings_new_send_feedback).performClick();
        assertTrue(AppData.next(settings).getStringExtra(Intent.EXTRA_TEXT).contains("App Version: 1.0\n"));

        settings.findViewById(IdRes.settings_faq_emergency_contact).performClick();
        FaqDetailsActivity faq = Robolectric.buildActivity(FaqDetailsActivity.class, AppData.next(settings)).setup().get();
        AppData.settle();
        ListView questions = (ListView) faq.findViewById(IdRes.faq_questions_listview);
        assertEquals(1, questions.getAdapter().getCount());
    }
}
