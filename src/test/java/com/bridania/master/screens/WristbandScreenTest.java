package com.bridania.master.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bridania.master.R;
import com.bridania.master.LandingActivity;
import com.bridania.master.RFIDUpdateActivity;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.social.faq.FaqActivity;
import com.bridania.master.web.WebActivity;
import com.bridania.master.wristband.WristbandActivity;
import com.bridania.master.wristband.WristbandSplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The wristband splash offers the app's registration steps and the web registration; the
 * steps register the wristband with the festival API and hand on to the launch screen; the drawer's
 * activation form activates it, and its RFID update page shows the registration site.
 */
@RunWith(RobolectricTestRunner.class)
public class WristbandScreenTest {
    @Rule
    public final FestApiRule api = new FestApiRule();

    @Test
    public void splashLeadsToTheWebFormOrThroughTheStepsToARegisteredWristband() throws Exception {
        AppData.launchAndLoad();
        WristbandSplashActivity splash = Robolectric.buildActivity(WristbandSplashActivity.class).setup().get();
        // Once shown, launch mode 3 goes past the splash.
        assertTrue(PreferencesRegistry.getCorePrefs().hasSeenIntro());
        splash.findViewById(R.id.wristband_web_btn).performClick();
        Intent web = AppData.next(splash);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://content.festapp.local/wristband", web.getStringExtra("webview_url"));
        // The launch screen lies beneath the web page.
        assertEquals(LandingActivity.class.getName(), AppData.next(splash).getComponent().getClassName());

        splash = Robolectric.buildActivity(WristbandSplashActivity.class).setup().get();
        splash.findViewById(R.id.wristband_basic_btn).performClick();
        WristbandActivity steps = Robolectric.buildActivity(WristbandActivity.class, AppData.next(splash)).setup().get();
        steps.findViewById(R.id.wristband_registration_info_continue_btn).performClick();
        AppData.settle();
        type(steps, R.id.wristband_registration_form_email_input, "ana@example.com");
        type(steps, R.id.wristband_registration_form_confirm_email_input, "ana@example.com");
        type(steps, R.id.wristband_registration_form_fname_input, "Ana");
        type(steps, R.id.wristband_registration_form_lname_input, "Ruiz");
        type(steps, R.id.wristband_registration_form_phone_input, "5550100");
        // A refused id keeps the form; the number printed on the band goes on to the confirm step.
        type(steps, R.id.wristband_registration_form_wristband_id_input, "AB12");
        steps.findViewById(R.id.wristband_registration_form_continue_btn).performClick();
        AppData.settleUntil(() -> "Registration Failed".equals(shownTitle()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        AppData.settle();
        assertNull(steps.findViewById(R.id.wristband_registration_confirm_complete_btn));
        type(steps, R.id.wristband_registration_form_wristband_id_input, "0042");
        steps.findViewById(R.id.wristband_registration_form_continue_btn).performClick();
        AppData.settleUntil(() -> "Registration Successful".equals(shownTitle()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        AppData.settle();
        assertEquals("0042", ((TextView) steps.findViewById(R.id.wristband_registration_confirm_rfid_txt)).getText().toString());
        steps.findViewById(R.id.wristband_registration_confirm_complete_btn).performClick();
        AppData.settleUntil(() -> "Wristband 42 registered successfully".equals(shownMessage()));

        assertEquals("Wristband 42 registered successfully", shownMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        AppData.settle();
        assertEquals(LandingActivity.class.getName(), AppData.next(steps).getComponent().getClassName());
        assertTrue(PreferencesRegistry.getCorePrefs().isWristbandRegistered());
        assertEquals("Ruiz", api.server.received("register").get(0).get("Lastname").asText());

        // The drawer's Wristband Activation: it asks for the PSA check, refuses an unregistered band,
        // activates the registered one and goes on to the launch screen.
        FaqActivity from = Robolectric.buildActivity(FaqActivity.class).setup().get();
        MapScreensTest.button(from.getWindow().getDecorView(), "Wristband Activation").performClick();
        WristbandActivity activation = Robolectric.buildActivity(WristbandActivity.class, AppData.next(from)).setup().get();
        activation.findViewById(R.id.wristband_activation_continue_button).performClick();
        assertTrue(shownMessage().startsWith("You must verify"));
        ((CheckBox) activation.findViewById(R.id.wristband_activation_video_check)).setChecked(true);
        for (String id : new String[]{"77", "0042"}) {
            ((EditText) activation.findViewById(R.id.wristband_activation_id_edit)).setText(id);
            activation.findViewById(R.id.wristband_activation_continue_button).performClick();
            AppData.settleUntil(() -> shownMessage() != null && shownMessage().startsWith("Wristband " + Integer.parseInt(id)));
        }
        assertEquals("Wristband 42 activated successfully", shownMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        AppData.settle();
        assertEquals(LandingActivity.class.getName(), AppData.next(activation).getComponent().getClassName());
        assertEquals(1, api.server.received("activate").size());

        // Its RFID Update shows the registration site.
        MapScreensTest.button(from.getWindow().getDecorView(), "RFID Update").performClick();
        RFIDUpdateActivity page = Robolectric.buildActivity(RFIDUpdateActivity.class, AppData.next(from)).setup().get();
        WebView site = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://registration.example/", shadowOf(site).getLastLoadedUrl());
    }

    private static void type(WristbandActivity steps, int id, String text) {
        ((EditText) steps.findViewById(id)).setText(text);
    }

    private static String shownTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || !dialog.isShowing() ? null : String.valueOf(shadowOf(dialog).getTitle());
    }

    private static String shownMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || !dialog.isShowing() ? null : String.valueOf(shadowOf(dialog).getMessage());
    }
}
