package com.valtetro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valtetro.android.data.Item;
import com.valtetro.android.data.ItemCart;
import com.valtetro.android.data.User;
import com.valtetro.android.fragments.CartFragment;
import com.valtetro.android.rest.OrderingServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ItemDetailsActivityTest {
    @Rule
    public OrderingServerRule server = new OrderingServerRule();

    @Test
    public void anItemWithItsAddOnGoesIntoTheCartAtItsPriceAndASignedInUsersPaidOrderIsConfirmed() throws Exception {
        Application app = Screens.startSession();
        SessionManager.loginUser(null, "dana@example.com", "seats4all", app, null);
        Screens.waitFor(() -> User.isLoggedIn(app));
        SessionManager.saveContactInfo(app, ContactStorageType.UserMobileStoringType, "5135550100");
        server.server.setPaymentsApproved(true);
        MainActivity main = Screens.open(MainActivity.class, Screens.menuOf("11", 0));
        ListView menu = (ListView) main.findViewById(R.id.list);
        Screens.waitFor(() -> menu.getAdapter() != null && menu.getAdapter().getCount() > 0);
        // A drink in stock without options opens nothing; a sold-out one says so.
        Screens.tap(main.findViewById(R.id.drinks_btn));
        Shadows.shadowOf(menu).performItemClick(position(menu, "Lemonade"));
        assertEquals(0, ShadowToast.shownToastCount());
        Shadows.shadowOf(menu).performItemClick(position(menu, "Iced Tea"));
        assertEquals(app.getString(R.string.item_unavailable), ShadowToast.getTextOfLatestToast());
        Screens.tap(main.findViewById(R.id.food_btn));
        Shadows.shadowOf(menu).performItemClick(0);
        ShadowActivity.IntentForResult forResult = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ItemDetailsActivity.class.getName(), forResult.intent.getComponent().getClassName());

        ItemDetailsActivity details = Screens.open(ItemDetailsActivity.class, forResult.intent);
        LinearLayout options = (LinearLayout) details.findViewById(R.id.list);
        ((CheckBox) options.getChildAt(0).findViewById(R.id.list_check)).setChecked(true);
        Screens.tap(details.findViewById(R.id.add_to_cart));
        ItemCart added = Shadows.shadowOf(details).getResultIntent().getParcelableExtra("item_cart");
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(details).getResultCode());
        assertEquals("Cheeseburger", added.item.name);
        assertEquals("Bacon", added.additionalItems.get(0).itemName);

        Shadows.shadowOf(main).receiveResult(forResult.intent, Activity.RESULT_OK, Shadows.shadowOf(details).getResultIntent());
        assertEquals(1, main.cartInfo.items.size());
        // The burger 9.50 and bacon 1.25.
        assertEquals("10.75", main.cartInfo.subtotal.setScale(2).toString());

        // The menu's toolbar shows the cart, which opens beside the menu.
        Screens.tap(main.findViewById(R.id.btn_actionbar_cart));
        assertTrue(main.slidingMenuHelper.slidingMenu.isMenuShowing());
        CartFragment cart = (CartFragment) main.getSupportFragmentManager().findFragmentByTag("CartFragment");
        List<Intent> sent = Screens.sentIntents();
        cart.getView().findViewById(R.id.btn_checkout).performClick();
        // The phone number on file is confirmed, then the saved card is chosen.
        answer("");
        answer("Pay with your saved card ************1111?");
        Screens.waitFor(() -> !sent.isEmpty());
        assertEquals(ConfirmationActivity.class.getName(), sent.get(0).getComponent().getClassName());
        ConfirmationActivity confirmation = Screens.open(ConfirmationActivity.class, sent.get(0));
        ListView lines = (ListView) confirmation.findViewById(R.id.list);
        assertEquals(1, lines.getAdapter().getCount());
        // 10.75, 7 % tax 0.75 and the fee 1.50.
        assertEquals("$13.00", ((TextView) confirmation.findViewById(R.id.total_value)).getText().toString());
        assertTrue(((TextView) confirmation.findViewById(R.id.orderId)).getText().length() > 0);
    }

    private static int position(ListView menu, String name) {
        int i = 0;
        while (!name.equals(((Item) menu.getAdapter().getItem(i)).name)) i++;
        return i;
    }

    /** Waits for the dialog with this message and taps its positive button. */
    private static void answer(String message) throws InterruptedException {
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && message.equals(String.valueOf(Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
