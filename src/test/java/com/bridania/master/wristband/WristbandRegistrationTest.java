package com.bridania.master.wristband;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.bridania.master.R;
import com.bridania.master.modelcore.DataLayer;
import com.bridania.master.screens.FestApiRule;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.settings3.WristbandPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The registration form as the wristband screen hosts it: validation, then the entered fields kept
 * and sent, and the sender told.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WristbandRegistrationTest {

    public static class Host extends FragmentActivity implements RegistrationSubmitter {
        RegistrationRequest submitted;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            show(this, RegistrationFormFragment.newInstance());
        }

        @Override
        public void onRegistrationSubmitted(RegistrationRequest registrationRequest) {
            submitted = registrationRequest;
        }
    }

    private static void show(FragmentActivity host, android.support.v4.app.Fragment fragment) {
        FrameLayout frame = new FrameLayout(host);
        frame.setId(R.id.content_frame);
        host.setContentView(frame);
        host.getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commit();
    }

    private Host host;

    @Before
    public void setUp() throws Exception {
        DataLayer.start();
        PreferencesRegistry.getCorePrefs().setAppId(1);
        host = Robolectric.buildActivity(Host.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) host.findViewById(id)).setText(text);
    }

    private void fill(String email, String confirmEmail) {
        type(R.id.wristband_registration_form_email_input, email);
        type(R.id.wristband_registration_form_confirm_email_input, confirmEmail);
        type(R.id.wristband_registration_form_fname_input, "Ana");
        type(R.id.wristband_registration_form_lname_input, "Ruiz");
        type(R.id.wristband_registration_form_phone_input, "5550100");
        type(R.id.wristband_registration_form_wristband_id_input, "0042");
        host.findViewById(R.id.wristband_registration_form_continue_btn).performClick();
    }

    @Test
    public void aCompleteFormIsKeptAndSentButAFailedSendIsNotHandedOn() throws Exception {
        fill("ana@example.com", "ana@example.com");

        WristbandPreferences prefs = PreferencesRegistry.getWristbandPrefs();
        assertEquals("ana@example.com", prefs.getString("WP_PREF_003", ""));
        assertEquals("0042", prefs.getString("WP_PREF_005", ""));

        // No registration server answers here, so the send ends in the form's error dialog.
        String errorTitle = host.getString(R.string.wristband_registration_error_title);
        long end = System.currentTimeMillis() + 20000;
        while (!isLatestDialogTitled(errorTitle) && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(isLatestDialogTitled(errorTitle));
        assertEquals(false, PreferencesRegistry.getCorePrefs().isWristbandRegistered());
        assertNull(host.submitted);
    }

    @Test
    public void aRegistrationTheFestivalApiAcceptsMarksTheWristbandRegistered() throws Exception {
        FestApiRule api = new FestApiRule();
        api.before();
        try {
            fill("ana@example.com", "ana@example.com");
            String title = host.getString(R.string.wristband_registration_successful_title);
            for (int i = 0; i < 400 && !isLatestDialogTitled(title); i++) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            assertTrue(PreferencesRegistry.getCorePrefs().isWristbandRegistered());
            assertEquals("ana@example.com", api.server.received("register").get(0).get("Email").asText());
            // Acknowledged, the registration is handed on.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertEquals("0042", ((WristbandRegistration) host.submitted).wristbandId);
        } finally {
            api.after();
        }
    }

    @Test
    public void differingEmailsAreRefusedBeforeAnythingIsSent() {
        fill("ana@example.com", "ana@example.org");

        assertNull(host.submitted);
        assertTrue(isLatestDialogTitled(host.getString(R.string.wristband_registration_form1_popup_title)));
        assertEquals("", PreferencesRegistry.getWristbandPrefs().getString("WP_PREF_005", ""));
    }

    private static boolean isLatestDialogTitled(String title) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() && title.contentEquals(Shadows.shadowOf(dialog).getTitle());
    }
}
