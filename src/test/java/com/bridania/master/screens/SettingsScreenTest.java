package com.bridania.master.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.bridania.master.IdRes;
import com.bridania.master.settings.SettingsActivity;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.social.faq.FaqDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 43 with the shipped configuration: the employee map asks its PIN, the mail names the version, Emergency Contact opens its FAQ. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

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
