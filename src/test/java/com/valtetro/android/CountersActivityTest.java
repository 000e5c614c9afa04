package com.valtetro.android;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.valtetro.android.data.Item;
import com.valtetro.android.data.Venue;
import com.valtetro.android.rest.ApiManager;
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
public class CountersActivityTest {
    @Rule
    public OrderingServerRule server = new OrderingServerRule();

    @Test
    public void aCounterOfTheVenueOpensTheMenuWithItsItems() throws Exception {
        Application app = Screens.startSession();
        OrderingServerRule.Answer<Venue> riverside = new OrderingServerRule.Answer<Venue>();
        ApiManager.getVenueApi(app).getVenue("11", OrderingServerRule.API_KEY, riverside);
        Venue venue = riverside.await().value;
        Intent intent = new Intent().putExtra("stadium", venue);
        CountersActivity counters = Screens.open(CountersActivity.class, intent);
        ListView list = (ListView) counters.findViewById(R.id.counter_list);
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        Shadows.shadowOf(list).performItemClick(0);

        Intent loading = Screens.next(counters);
        assertEquals(DummyGetItemsActivity.class.getName(), loading.getComponent().getClassName());
        DummyGetItemsActivity loader = Screens.open(DummyGetItemsActivity.class, loading);
        Intent menu = Screens.next(loader);
        assertEquals(MainActivity.class.getName(), menu.getComponent().getClassName());
        ArrayList<Item> items = menu.getParcelableArrayListExtra("item");
        assertEquals("Cheeseburger", items.get(0).name);

        MainActivity main = Screens.open(MainActivity.class, menu);
        Screens.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("MenuFragment") != null);
    }
}
