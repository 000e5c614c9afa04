package com.valtetro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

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
public class FastOrderActivityTest {
    @Rule
    public OrderingServerRule server = new OrderingServerRule();

    @Test
    public void theBarOpensFastOrderWhereDrinksAddedAfterTheAgeCheckAreTotalledAndOrderingAsksToLogIn() throws Exception {
        Screens.startSession();
        Intent menu = Screens.menuOf("11", 1);
        CountersActivity counters = Screens.open(CountersActivity.class, new Intent().putExtra("stadium",
                (android.os.Parcelable) menu.getParcelableExtra("stadium")));
        ListView counterList = (ListView) counters.findViewById(R.id.counter_list);
        Screens.waitFor(() -> counterList.getAdapter() != null && counterList.getAdapter().getCount() == 2);
        // The club bar sells only wine: its items open in fast order.
        Shadows.shadowOf(counterList).performItemClick(1);
        DummyGetItemsActivity loader = Screens.open(DummyGetItemsActivity.class, Screens.next(counters));
        Intent next = Screens.next(loader);
        assertEquals(FastOrderActivity.class.getName(), next.getComponent().getClassName());
        FastOrderActivity fast = Screens.open(FastOrderActivity.class, next);
        ListView list = (ListView) fast.findViewById(R.id.fast_item_list);
        Shadows.shadowOf(list).populateItems();
        // Fast order lists the beers and wines: here the house red. The first one asks for the age.
        list.getChildAt(0).findViewById(R.id.btn_add).performClick();
        assertTrue(fast.cart.items.isEmpty());
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.btn_add).performClick();
        assertEquals(2, fast.cart.items.get(0).quantity);
        // 2 x 12.00 = 24.00, 7 % tax 1.68 and the counter's fee of 10 %, 2.40.
        assertEquals("Total with fee of 28.08", ((TextView) fast.findViewById(R.id.total_text)).getText().toString());

        fast.findViewById(R.id.btn_instant_order).performClick();
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(fast).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
