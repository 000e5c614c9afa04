package com.valtetro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.valtetro.android.data.CartInfo;
import com.valtetro.android.data.Counter;
import com.valtetro.android.data.Item;
import com.valtetro.android.data.ItemCart;
import com.valtetro.android.data.TipOption;
import com.valtetro.android.data.Venue;
import com.valtetro.android.rest.OrderingServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GuestPaymentActivityTest {
    @Rule
    public OrderingServerRule server = new OrderingServerRule();

    @Test
    public void aGuestCheckoutIsDeclinedAndTheScreenSaysSo() throws Exception {
        Screens.startSession();
        Intent menu = Screens.menuOf("11", 0);
        ArrayList<Item> items = menu.getParcelableArrayListExtra("item");
        CartInfo cart = new CartInfo(TipOption.NOT_SELECTED, (Venue) menu.getParcelableExtra("stadium"),
                (Counter) menu.getParcelableExtra("counter"), null);
        cart.addItem(new ItemCart(items.get(2), null, null, null, null));

        GuestPaymentActivity payment = Screens.open(GuestPaymentActivity.class, new Intent().putExtra("cart_info", cart));
        ((EditText) payment.findViewById(R.id.edit_email)).setText("guest@example.com");
        // An email without the card's number and expiry goes no further.
        payment.findViewById(R.id.btn_continue).performClick();
        assertEquals("All fields are required.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
        ((EditText) payment.findViewById(R.id.edit_card_number)).setText("4111 1111 1111 1111");
        ((EditText) payment.findViewById(R.id.edit_exp_month)).setText("04");
        ((EditText) payment.findViewById(R.id.edit_exp_year)).setText("30");
        payment.findViewById(R.id.btn_continue).performClick();

        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        CharSequence message = Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage();
        assertTrue(message.toString(), message.toString().contains("declined"));
        assertEquals(1, cart.items.size());
    }
}
