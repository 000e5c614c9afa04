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
    public void drinksAddedAfterTheAgeCheckAreTotalledAndOrderingAsksASignedOutUserToLogIn() throws Exception {
        Screens.startSession();
        Intent menu = Screens.menuOf("11", 0);
        FastOrderActivity fast = Screens.open(FastOrderActivity.class, menu);
        ListView list = (ListView) fast.findViewById(R.id.fast_item_list);
        Shadows.shadowOf(list).populateItems();
        // Fast order lists the beers and wines: here the lager. The first one asks for the age.
        list.getChildAt(0).findViewById(R.id.btn_add).performClick();
        assertTrue(fast.cart.items.isEmpty());
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.btn_add).performClick();
        assertEquals(2, fast.cart.items.get(0).quantity);
        // 2 x 8.00 = 16.00, 7 % tax 1.12 and the counter's fee 1.50.
        assertEquals("Total with fee of 18.62", ((TextView) fast.findViewById(R.id.total_text)).getText().toString());

        fast.findViewById(R.id.btn_instant_order).performClick();
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(fast).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
