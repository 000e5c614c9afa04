package com.bridania.master.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ViewFlipper;

import com.bridania.master.IdRes;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.social.NewsAndSocialTabActivity;
import com.bridania.master.social.news.NewsLetterFragment;

import org.codehaus.jackson.JsonNode;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The hub's newsletter form signs up with the festival API, which refuses a bad address with its reason. */
@RunWith(RobolectricTestRunner.class)
public class NewsletterScreenTest {
    @Rule
    public final FestApiRule api = new FestApiRule();

    @Test
    public void newsletterFormSignsUp() throws Exception {
        AppData.load();
        NewsAndSocialTabActivity hub = Robolectric.buildActivity(NewsAndSocialTabActivity.class,
                NewsAndSocialTabActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        hub.selectPage(2);
        AppData.settle();
        View form = AppData.fragment(hub, NewsLetterFragment.class).getView();
        type(form, IdRes.newsletter_first_name, "Ana");
        type(form, IdRes.newsletter_last_name, "Ruiz");
        type(form, IdRes.newsletter_zip, "45202");
        ((CheckBox) form.findViewById(IdRes.newsletter_check_b)).setChecked(true);

        submit(form, "ana@example");
        AppData.settleUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("'ana@example' is not a valid email address",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(0, ((ViewFlipper) form.findViewById(IdRes.newsletter_view_flipper)).getDisplayedChild());

        submit(form, "ana@example.com");
        AppData.settleUntil(() -> PreferencesRegistry.getUserPrefs().isNewsletterRegistered());
        assertEquals(1, ((ViewFlipper) form.findViewById(IdRes.newsletter_view_flipper)).getDisplayedChild());
        assertTrue(PreferencesRegistry.getUserPrefs().isNewsletterRegistered());
        JsonNode signup = api.server.received("signup").get(0);
        assertEquals("ana@example.com", signup.get("Email").asText());
        assertEquals("GeneralShowNews", signup.get("Subscriptions").get(0).asText());
    }

    private static void submit(View form, String email) throws InterruptedException {
        type(form, IdRes.newsletter_email, email);
        type(form, IdRes.newsletter_email_confirm, email);
        form.findViewById(IdRes.newsletter_submit_btn).performClick();
    }

    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }
}
