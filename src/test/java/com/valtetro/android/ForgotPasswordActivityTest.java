package com.valtetro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;

import com.valtetro.android.data.ResultInfo;
import com.valtetro.android.data.User;
import com.valtetro.android.rest.ApiManager;
import com.valtetro.android.rest.OrderingServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForgotPasswordActivityTest {
    @Rule
    public OrderingServerRule server = new OrderingServerRule();

    @Test
    public void theResetLinkOpensTheNewPasswordScreenAndTheNewPasswordLogsIn() throws Exception {
        Application app = Screens.startSession();
        OrderingServerRule.Answer<User> account = new OrderingServerRule.Answer<User>();
        ApiManager.getUserApi(app).signUp("Rae Fox", null, "rae@example.com", "kickoff11", "", OrderingServerRule.API_KEY, account);
        account.await();
        LoginActivity login = Screens.open(LoginActivity.class, new Intent());
        login.findViewById(R.id.btn_forgot).performClick();
        assertEquals("https://connect.ordering.example/login/reset_password",
                Shadows.shadowOf(login).getNextStartedActivity().getDataString());
        // The reset page sends the mail with the link.
        OrderingServerRule.Answer<ResultInfo> mailed = new OrderingServerRule.Answer<ResultInfo>();
        ApiManager.getUserApi(app).forgotPassword("rae@example.com", "web", OrderingServerRule.API_KEY, mailed);
        mailed.await();

        // A link with another token is refused; the mailed one takes the new password.
        assertEquals("The reset link is not valid", resetBy(app, "https://connect.ordering.example/reset?auth=wrong"));
        assertEquals(app.getString(R.string.password_changed), resetBy(app, "https://connect.ordering.example/reset?auth="
                + server.server.resetLinkToken("rae@example.com")));

        OrderingServerRule.Answer<User> again = new OrderingServerRule.Answer<User>();
        ApiManager.getUserApi(app).login("rae@example.com", "overtime22", null, OrderingServerRule.API_KEY, again);
        assertNull(again.await().error);
    }

    /** Opens the link as the device does, with the screen whose filter takes it, and sets a new password there: what it answers. */
    private static String resetBy(Application app, String url) throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = app.getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        Activity reset = Screens.open(Class.forName(target.activityInfo.name).asSubclass(Activity.class), link);
        ((EditText) reset.findViewById(R.id.edit_new_password)).setText("overtime22");
        ((EditText) reset.findViewById(R.id.edit_repeat_password)).setText("overtime22");
        ShadowDialog.reset();
        reset.findViewById(R.id.btn_save).performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }
}
