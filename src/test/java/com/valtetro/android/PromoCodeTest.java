package com.valtetro.android;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.EditText;

import com.valtetro.android.data.Item;
import com.valtetro.android.data.ItemCart;
import com.valtetro.android.fragments.CartFragment;
import com.valtetro.android.rest.OrderingServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PromoCodeTest {
    @Rule
    public OrderingServerRule server = new OrderingServerRule();

    @Test
    public void aPromoCodeAppliedInTheCartTakesItsShareOffTheTotal() throws Exception {
        Application app = Screens.startSession();
        android.content.Intent menu = Screens.menuOf("11", 0);
        MainActivity main = Screens.open(MainActivity.class, menu);
        ArrayList<Item> items = menu.getParcelableArrayListExtra("item");
        main.onCartAdded(new ItemCart(items.get(0), null, null, null, null));
        main.onCartAdded(new ItemCart(items.get(0), null, null, null, null));
        CartFragment cart = (CartFragment) main.getSupportFragmentManager().findFragmentByTag("CartFragment");
        // The grill takes promo codes.
        assertEquals(View.VISIBLE, cart.getView().findViewById(R.id.promo_layout).getVisibility());
        ((EditText) cart.getView().findViewById(R.id.promo_edit_text)).setText("KICKOFF10");
        cart.getView().findViewById(R.id.apply_promo_btn).performClick();
        Screens.waitFor(() -> cart.getView().findViewById(R.id.loading).getVisibility() == View.GONE);
        // 2 x 9.50 = 19.00 less 10 % is 17.10; 7 % tax 1.20 and the counter's fee 1.50.
        assertEquals(new BigDecimal("19.80"), cart.cartInfo.calculateGrandTotal(app, true, null));
    }
}
