package com.valtetro.android;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.valtetro.android.data.Item;
import com.valtetro.android.data.ItemCart;
import com.valtetro.android.fragments.CartFragment;
import com.valtetro.android.rest.OrderingServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CartFragmentTest {
    @Rule
    public OrderingServerRule server = new OrderingServerRule();

    @Test
    public void editingTheCartChangesAQuantityOnlyWhenTheEditIsSaved() throws Exception {
        Screens.startSession();
        Intent menu = Screens.menuOf("11", 0);
        MainActivity main = Screens.open(MainActivity.class, menu);
        ArrayList<Item> items = menu.getParcelableArrayListExtra("item");
        main.onCartAdded(new ItemCart(items.get(2), null, null, null, null));
        CartFragment cart = (CartFragment) main.getSupportFragmentManager().findFragmentByTag("CartFragment");
        ListView lines = (ListView) cart.getView().findViewById(R.id.cart_list);

        cart.getView().findViewById(R.id.edit_cart_layout).performClick();
        Shadows.shadowOf(lines).populateItems();
        lines.getChildAt(0).findViewById(R.id.list_btn_add).performClick();
        lines.getChildAt(0).findViewById(R.id.list_btn_add).performClick();
        assertEquals(1, cart.cartInfo.items.get(0).quantity);
        cart.getView().findViewById(R.id.update_cart_layout).performClick();
        assertEquals(3, cart.cartInfo.items.get(0).quantity);

        cart.getView().findViewById(R.id.edit_cart_layout).performClick();
        Shadows.shadowOf(lines).populateItems();
        lines.getChildAt(0).findViewById(R.id.list_btn_remove).performClick();
        cart.getView().findViewById(R.id.cancel_cart_layout).performClick();
        assertEquals(3, cart.cartInfo.items.get(0).quantity);
    }
}
