package com.valtetro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.valtetro.android.data.User;
import com.valtetro.android.fragments.CartFragment;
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
public class SignupActivityTest {
    @Rule
    public OrderingServerRule server = new OrderingServerRule();

    @Test
    public void signUpSignOutFromTheCartAndLogInAgain() throws Exception {
        Application app = Screens.startSession();
        SignupActivity signup = Screens.open(SignupActivity.class, new Intent());
        ((EditText) signup.findViewById(R.id.edit_name)).setText("Ana Ruiz");
        ((EditText) signup.findViewById(R.id.edit_email)).setText("ana@example.com");
        ((EditText) signup.findViewById(R.id.edit_password)).setText("tailgate26");
        signup.findViewById(R.id.btn_signup).performClick();
        Screens.waitFor(signup::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(signup).getResultCode());
        assertTrue(User.isLoggedIn(app));
        assertEquals("Ana Ruiz", new User(app).name);

        MainActivity main = Screens.open(MainActivity.class, Screens.menuOf("12", 0));
        CartFragment cart = (CartFragment) main.getSupportFragmentManager().findFragmentByTag("CartFragment");
        cart.getView().findViewById(R.id.btn_login).performClick();
        assertFalse(User.isLoggedIn(app));

        LoginActivity login = Screens.open(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.edit_email)).setText("ana@example.com");
        ((EditText) login.findViewById(R.id.edit_password)).setText("wrong-one");
        login.findViewById(R.id.btn_login).performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertFalse(login.isFinishing());
        ((EditText) login.findViewById(R.id.edit_password)).setText("tailgate26");
        login.findViewById(R.id.btn_login).performClick();
        Screens.waitFor(login::isFinishing);
        assertTrue(User.isLoggedIn(app));
    }
}
