package com.valtetro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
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

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://connect.ordering.example/reset?auth="
                + server.server.resetLinkToken("rae@example.com")));
        ForgotPasswordActivity reset = Screens.open(ForgotPasswordActivity.class, link);
        ((EditText) reset.findViewById(R.id.edit_new_password)).setText("overtime22");
        ((EditText) reset.findViewById(R.id.edit_repeat_password)).setText("overtime22");
        reset.findViewById(R.id.btn_save).performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(reset.getString(R.string.password_changed),
                Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

        OrderingServerRule.Answer<User> again = new OrderingServerRule.Answer<User>();
        ApiManager.getUserApi(app).login("rae@example.com", "overtime22", null, OrderingServerRule.API_KEY, again);
        assertNull(again.await().error);
    }
}
