package com.bridania.master.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.bridania.master.IdRes;
import com.bridania.master.SplashPromoterActivity;
import com.bridania.master.modelcore.DataLayer;
import com.bridania.master.settings3.PreferencesRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Feedback mail, push tags, the employee map PIN, updating data, resetting user data. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRunTest {

    @Test
    public void settingsSendFeedbackOpenTagsTakePinAndReset() throws Exception {
        DataLayer.start();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        settings.findViewById(IdRes.settings_new_send_feedback).performClick();
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Device ID: "));

        settings.findViewById(IdRes.settings_push_button).performClick();
        assertTrue(shadowOf(settings).getNextStartedActivity().hasExtra("on_site_mode"));

        PreferencesRegistry.getMapPrefs().setMapPassword("4711");
        settings.findViewById(IdRes.settings_new_parking_map_toggle).performClick();
        AlertDialog pin = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(pin).getView()).setText("4711");
        pin.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PreferencesRegistry.getMapPrefs().isMapFlagSet());

        settings.findViewById(IdRes.settings_new_update_data).performClick();
        Dialog updating = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 400 && updating.isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(5);
        }
        assertFalse(updating.isShowing());

        settings.findViewById(IdRes.settings_new_reset_update_data).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SplashPromoterActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }
}
