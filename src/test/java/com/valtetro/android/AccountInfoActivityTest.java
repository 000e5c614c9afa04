package com.valtetro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.valtetro.android.data.ResultListener;
import com.valtetro.android.data.User;
import com.valtetro.android.rest.ApiManager;
import com.valtetro.android.rest.OrderingServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountInfoActivityTest {
    @Rule
    public OrderingServerRule server = new OrderingServerRule();

    @Test
    public void thePasswordChangedOnTheAccountScreenIsTheOneThatLogsIn() throws Exception {
        Application app = Screens.startSession();
        SessionManager.signUpUser("kim@example.com", "firsthalf1", "Kim Sato", app, new ResultListener() {
            public void onMessage(String message) {
            }

            public void onUser(User user) {
            }
        });
        Screens.waitFor(() -> User.isLoggedIn(app));

        AccountInfoActivity account = Screens.open(AccountInfoActivity.class, new Intent());
        account.findViewById(R.id.btn_change_password).performClick();
        Dialog change = ShadowDialog.getLatestDialog();
        ((EditText) change.findViewById(R.id.edit_old_password)).setText("firsthalf1");
        ((EditText) change.findViewById(R.id.edit_new_password)).setText("secondhalf2");
        change.findViewById(R.id.btn_save).performClick();
        Screens.waitFor(() -> !change.isShowing());

        OrderingServerRule.Answer<User> login = new OrderingServerRule.Answer<User>();
        ApiManager.getUserApi(app).login("kim@example.com", "secondhalf2", null, OrderingServerRule.API_KEY, login);
        assertNull(login.await().error);
        assertEquals("Kim Sato", login.value.name);

        // A new name keeps the email, on screen and on the server; logging out signs the user out.
        account.findViewById(R.id.name).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.edit_value)).setText("Kim S.");
        name.findViewById(R.id.btn_save).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.edit_password)).setText("secondhalf2");
        password.findViewById(R.id.btn_ok).performClick();
        Screens.waitFor(() -> "Kim S.".equals(((TextView) account.findViewById(R.id.name)).getText().toString()));
        assertEquals("kim@example.com", ((TextView) account.findViewById(R.id.email)).getText().toString());
        OrderingServerRule.Answer<User> again = new OrderingServerRule.Answer<User>();
        ApiManager.getUserApi(app).login("kim@example.com", "secondhalf2", null, OrderingServerRule.API_KEY, again);
        assertEquals("Kim S.", again.await().value.name);

        account.findViewById(R.id.btn_logout).performClick();
        Screens.waitFor(() -> !User.isLoggedIn(app));
        assertTrue(account.isFinishing());
    }
}
