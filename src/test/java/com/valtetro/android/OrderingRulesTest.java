package com.valtetro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valtetro.android.data.Item;
import com.valtetro.android.data.ItemCart;
import com.valtetro.android.data.SeatInfo;
import com.valtetro.android.data.User;
import com.valtetro.android.data.Venue;
import com.valtetro.android.fragments.CartFragment;
import com.valtetro.android.rest.OrderingServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderingRulesTest {
    @Rule
    public OrderingServerRule server = new OrderingServerRule();

    @Test
    public void alcoholNeedsTheAgeConfirmedAndStopsAtTheCountersPerOrderLimit() throws Exception {
        Application app = Screens.startSession();
        FastOrderActivity fast = Screens.open(FastOrderActivity.class, Screens.menuOf("11", 0));
        ListView list = (ListView) fast.findViewById(R.id.fast_item_list);
        Shadows.shadowOf(list).populateItems();

        list.getChildAt(0).findViewById(R.id.btn_add).performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(fast.cart.items.isEmpty());
        assertFalse(AppUtils.isSavedFlagSet(app));

        list.getChildAt(0).findViewById(R.id.btn_add).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        list.getChildAt(0).findViewById(R.id.btn_add).performClick();
        list.getChildAt(0).findViewById(R.id.btn_add).performClick();
        // The counter allows two drinks an order: the third tap only shows the limit.
        assertEquals(2, fast.cart.countAlcoholDrinks());
        Dialog limit = ShadowDialog.getLatestDialog();
        assertEquals("2 Drink Limit Hit", ((TextView) limit.findViewById(R.id.title)).getText().toString());
        assertEquals("An order can hold at most 2 drinks.", ((TextView) limit.findViewById(R.id.msg)).getText().toString());
    }

    @Test
    public void aVenueOrderingToSeatsAsksForTheSeatBeforeCheckoutUnlessOneIsComplete() throws Exception {
        Screens.startSession();
        Intent menu = Screens.menuOf("12", 0);
        Venue seated = menu.getParcelableExtra("stadium");
        seated.seatRequired = 2;
        menu.putExtra("stadium", seated);
        MainActivity main = Screens.open(MainActivity.class, menu);
        ArrayList<Item> items = menu.getParcelableArrayListExtra("item");
        main.onCartAdded(new ItemCart(items.get(0), null, null, null, null));
        CartFragment cart = (CartFragment) main.getSupportFragmentManager().findFragmentByTag("CartFragment");
        cart.getView().findViewById(R.id.btn_checkout).performClick();
        Intent seatChoice = Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LevelActivity.class.getName(), seatChoice.getComponent().getClassName());
        assertTrue(seatChoice.getBooleanExtra("checkout", false));

        SeatInfo seat = new SeatInfo();
        seat.section = "104";
        seat.row = "F";
        seat.seat = "12";
        MainActivity seatedMain = Screens.open(MainActivity.class, menu.putExtra("seat_info", seat));
        seatedMain.onCartAdded(new ItemCart(items.get(0), null, null, null, null));
        CartFragment seatedCart = (CartFragment) seatedMain.getSupportFragmentManager().findFragmentByTag("CartFragment");
        seatedCart.getView().findViewById(R.id.btn_checkout).performClick();
        // With a complete seat, checkout goes on to the contact number, not the seat picker.
        Intent next = Shadows.shadowOf(seatedMain).getNextStartedActivityForResult().intent;
        assertNull(next.getComponent());
    }

    @Test
    public void emptyOrShortFieldsAreRefusedBeforeAnyRequest() throws Exception {
        Application app = Screens.startSession();
        SignupActivity signup = Screens.open(SignupActivity.class, new Intent());
        signup.findViewById(R.id.btn_signup).performClick();
        assertEquals(signup.getString(R.string.msg_fields_not_empty), latestMessage());
        ((EditText) signup.findViewById(R.id.edit_name)).setText("Jo");
        ((EditText) signup.findViewById(R.id.edit_email)).setText("jo@example.com");
        ((EditText) signup.findViewById(R.id.edit_password)).setText("short");
        signup.findViewById(R.id.btn_signup).performClick();
        assertEquals(String.format(signup.getString(R.string.short_pswd), 8), latestMessage());

        LoginActivity login = Screens.open(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.edit_password)).setText("whatever1");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.valid_email), latestMessage());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(User.isLoggedIn(app));
        assertFalse(login.isFinishing());
    }

    private static void press(int button) {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static String latestMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog) {
            return Shadows.shadowOf((AlertDialog) dialog).getMessage().toString();
        }
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
