package com.valtetro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.valtetro.android.data.ActionCallback;
import com.valtetro.android.data.CartInfo;
import com.valtetro.android.data.Counter;
import com.valtetro.android.data.Item;
import com.valtetro.android.data.ItemCart;
import com.valtetro.android.data.ResultListener;
import com.valtetro.android.data.TipOption;
import com.valtetro.android.data.User;
import com.valtetro.android.data.Venue;
import com.valtetro.android.rest.OrderingServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecentOrdersActivityTest {
    @Rule
    public OrderingServerRule server = new OrderingServerRule();

    @Test
    public void aPaidOrderShowsAsCurrentAndAsPastAndCanBeOrderedAgain() throws Exception {
        Application app = Screens.startSession();
        SessionManager.signUpUser("lee@example.com", "halftime99", "Lee Park", app, new ResultListener() {
            public void onMessage(String message) {
            }

            public void onUser(User user) {
            }
        });
        Screens.waitFor(() -> User.isLoggedIn(app));
        server.server.setPaymentsApproved(true);
        Intent menu = Screens.menuOf("12", 0);
        ArrayList<Item> items = menu.getParcelableArrayListExtra("item");
        CartInfo cart = new CartInfo(TipOption.NOT_SELECTED, (Venue) menu.getParcelableExtra("stadium"),
                (Counter) menu.getParcelableExtra("counter"), null);
        cart.addItem(new ItemCart(items.get(0), null, null, null, null));
        boolean[] paid = new boolean[1];
        cart.startCheckout(app, "4111111111111111", "04/30", "VISA", new ActionCallback() {
            public void onError(String message) {
            }

            public void onSuccess() {
                paid[0] = true;
            }
        });
        Screens.waitFor(() -> paid[0]);

        RecentOrdersActivity orders = Screens.open(RecentOrdersActivity.class, new Intent());
        TextView current = (TextView) orders.findViewById(R.id.order_items);
        Screens.waitFor(() -> current != null && current.getText().length() > 0);
        assertEquals("1 x Pretzel", current.getText().toString());
        assertEquals("Order 1 of 1", ((TextView) orders.findViewById(R.id.order_number_current)).getText().toString());

        orders.findViewById(R.id.btn_second_layout).performClick();
        Screens.waitFor(() -> orders.findViewById(R.id.list_item_layout) != null);
        orders.findViewById(R.id.list_item_layout).performClick();
        Screens.waitFor(() -> orders.findViewById(R.id.btn_reorder) != null);
        orders.findViewById(R.id.btn_reorder).performClick();
        Intent again = Screens.next(orders);
        assertEquals(CountersActivity.class.getName(), again.getComponent().getClassName());
        CartInfo reorder = again.getParcelableExtra("cart_info");
        assertEquals("Pretzel", reorder.items.get(0).item.name);
        assertTrue(reorder.venue.identifier == 12);

        // The stage's one counter opens with the order's items in the cart.
        CountersActivity counters = Screens.open(CountersActivity.class, again);
        DummyGetItemsActivity loader = Screens.open(DummyGetItemsActivity.class, Screens.next(counters));
        MainActivity main = Screens.open(MainActivity.class, Screens.next(loader));
        assertEquals("Pretzel", main.cartInfo.items.get(0).item.name);
        assertEquals("Lakeside Snacks", main.cartInfo.counter.name);
    }
}
