package com.bridania.master.appetize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.bridania.master.R;
import com.bridania.master.appetize.login.AppetizeLoginFragment;
import com.bridania.master.appetize.login.LoginFragmentCallback;
import com.bridania.master.appetize.signup.AppetizeCardDetailFragment;
import com.bridania.master.appetize.signup.PaymentCallback;
import com.bridania.master.modelcore.DataLayer;
import com.valtetro.android.SessionManager;
import com.valtetro.android.config.ConfigurationManager;
import com.valtetro.android.data.User;
import com.valtetro.android.rest.OrderingServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

/**
 * The app's ordering account log-in, against the ordering API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppetizeLoginTest {
    @Rule
    public OrderingServerRule server = new OrderingServerRule();

    public static class Host extends FragmentActivity implements LoginFragmentCallback, PaymentCallback {
        int logins;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(R.id.appetize_act);
            setContentView(frame);
            getSupportFragmentManager().beginTransaction().add(R.id.appetize_act, AppetizeLoginFragment.newInstance()).commit();
        }

        @Override
        public void onSupportRequested() {
        }

        @Override
        public void onSignupRequested() {
        }

        @Override
        public void onLoginSucceeded() {
            logins++;
        }

        @Override
        public void onCardSaved() {
        }
    }

    @Test
    public void aShortPasswordIsRefusedAndTheRightOneLogsIn() throws Exception {
        Application app = DataLayer.start();
        for (Class<?> singleton : new Class<?>[]{SessionManager.class, ConfigurationManager.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ((EditText) host.findViewById(R.id.appetize_login_email)).setText("dana@example.com");
        ((EditText) host.findViewById(R.id.appetize_login_password)).setText("seat");
        host.findViewById(R.id.appetize_login_button).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // A person waits for the screen: the session's settings load from the server first.
        long end = System.currentTimeMillis() + 20000;
        while (SessionManager.getInstance(app).settings == null && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        ((EditText) host.findViewById(R.id.appetize_login_password)).setText("seats4all");
        host.findViewById(R.id.appetize_login_button).performClick();
        while (host.logins == 0 && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals(1, host.logins);
        assertTrue(User.isLoggedIn(app));
    }

    @Test
    public void aCardIsSavedOnlyWithBothItsNumberAndItsExpiry() throws Exception {
        DataLayer.start();
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().replace(R.id.appetize_act, AppetizeCardDetailFragment.newInstance()).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        View save = host.findViewById(R.id.appetize_card_detail_save_btn);
        ((EditText) host.findViewById(R.id.appetize_card_detail_number)).setText("4111111111111111");
        assertFalse(save.isEnabled());
        ((EditText) host.findViewById(R.id.appetize_card_detail_expiration)).setText("12/29");
        assertTrue(save.isEnabled());
    }
}
