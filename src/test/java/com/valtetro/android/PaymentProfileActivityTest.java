package com.valtetro.android;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.valtetro.android.data.CreditCardDetail;
import com.valtetro.android.data.ResultListener;
import com.valtetro.android.data.User;
import com.valtetro.android.data.Venue;
import com.valtetro.android.rest.ApiManager;
import com.valtetro.android.rest.OrderingServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaymentProfileActivityTest {
    @Rule
    public OrderingServerRule server = new OrderingServerRule();

    @Test
    public void aCardEnteredOnThePaymentProfileIsKeptAsItsLastFourDigits() throws Exception {
        Application app = Screens.startSession();
        SessionManager.signUpUser("max@example.com", "overtime77", "Max Berg", app, new ResultListener() {
            public void onMessage(String message) {
            }

            public void onUser(User user) {
            }
        });
        Screens.waitFor(() -> User.isLoggedIn(app));
        Venue lakeside = Screens.menuOf("12", 0).getParcelableExtra("stadium");

        PaymentProfileActivity profile = Screens.open(PaymentProfileActivity.class, new Intent()
                .putExtra("stadium", lakeside).putExtra("com.appetizeapp.android.intent_get_card", false));
        ((EditText) profile.findViewById(R.id.edit_card_number)).setText("5555 4444 3333 1111");
        ((EditText) profile.findViewById(R.id.edit_exp_month)).setText("09");
        ((EditText) profile.findViewById(R.id.edit_exp_year)).setText("29");
        profile.findViewById(R.id.btn_save).performClick();
        Screens.waitFor(profile::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(profile).getResultCode());
        assertEquals("XXXX1111", new User(app).cardNumber);

        OrderingServerRule.Answer<CreditCardDetail> onFile = new OrderingServerRule.Answer<CreditCardDetail>();
        ApiManager.getUserApi(app).getPaymentProfile(new User(app).userId, "12", OrderingServerRule.API_KEY, onFile);
        assertEquals("MASTERCARD", onFile.await().value.cardType);
    }
}
