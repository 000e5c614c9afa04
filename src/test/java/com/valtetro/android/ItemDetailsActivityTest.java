package com.valtetro.android;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valtetro.android.data.ItemCart;
import com.valtetro.android.rest.OrderingServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ItemDetailsActivityTest {
    @Rule
    public OrderingServerRule server = new OrderingServerRule();

    @Test
    public void anItemWithItsAddOnGoesIntoTheCart() throws Exception {
        Screens.startSession();
        MainActivity main = Screens.open(MainActivity.class, Screens.menuOf("11", 0));
        ListView menu = (ListView) main.findViewById(R.id.list);
        Screens.waitFor(() -> menu.getAdapter() != null && menu.getAdapter().getCount() > 0);
        Shadows.shadowOf(menu).performItemClick(0);
        ShadowActivity.IntentForResult forResult = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ItemDetailsActivity.class.getName(), forResult.intent.getComponent().getClassName());

        ItemDetailsActivity details = Screens.open(ItemDetailsActivity.class, forResult.intent);
        LinearLayout options = (LinearLayout) details.findViewById(R.id.list);
        ((CheckBox) options.getChildAt(0).findViewById(R.id.list_check)).setChecked(true);
        details.findViewById(R.id.bt_add_to_cart).performClick();
        ItemCart added = Shadows.shadowOf(details).getResultIntent().getParcelableExtra("item_cart");
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(details).getResultCode());
        assertEquals("Cheeseburger", added.item.name);
        assertEquals("Bacon", added.additionalItems.get(0).itemName);

        Shadows.shadowOf(main).receiveResult(forResult.intent, Activity.RESULT_OK, Shadows.shadowOf(details).getResultIntent());
        assertEquals(1, main.cartInfo.items.size());
    }
}
