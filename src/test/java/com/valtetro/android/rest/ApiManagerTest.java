package com.valtetro.android.rest;

import static com.valtetro.android.rest.OrderingServerRule.API_KEY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.valtetro.android.data.BasicCartItem;
import com.valtetro.android.data.Counter;
import com.valtetro.android.data.Item;
import com.valtetro.android.data.PromoCode;
import com.valtetro.android.data.User;
import com.valtetro.android.data.VenueList;
import com.valtetro.android.rest.OrderingServerRule.Answer;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.PropertyNamingStrategy;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiManagerTest {
    @Rule
    public OrderingServerRule server = new OrderingServerRule();

    @Test
    public void signsUpLogsInAndPricesACartWithAPromoCode() throws Exception {
        Context context = RuntimeEnvironment.getApplication();

        Answer<User> signUp = new Answer<User>();
        ApiManager.getUserApi(context).signUp("Sam Lee", null, "sam@example.com", "goal2026", "", API_KEY, signUp);
        assertNull(signUp.await().error);
        assertEquals("sam@example.com", signUp.value.email);

        Answer<User> login = new Answer<User>();
        ApiManager.getUserApi(context).login("sam@example.com", "goal2026", null, API_KEY, login);
        assertEquals(signUp.value.userId, login.await().value.userId);

        Answer<VenueList> near = new Answer<VenueList>();
        ApiManager.getVenueApi(context).getVenues(API_KEY, "39.10", "-84.51", near);
        assertEquals(2, near.await().value.venues.size());
        assertEquals("Riverside Stadium", near.value.venues.get(0).name);
        String venueId = String.valueOf(near.value.venues.get(0).identifier);

        Answer<ArrayList<Counter>> counters = new Answer<ArrayList<Counter>>();
        ApiManager.getVenueApi(context).getVendorsWithoutSeat(venueId, API_KEY, counters);
        Counter grill = counters.await().value.get(0);
        assertEquals("Main Concourse Grill", grill.name);
        assertEquals(2, counters.value.size());

        Answer<ArrayList<Item>> items = new Answer<ArrayList<Item>>();
        ApiManager.getVenueApi(context).getAllItemsWithoutSeat(venueId, String.valueOf(grill.identifier), API_KEY, items);
        Item burger = items.await().value.get(0);
        Item lemonade = items.value.get(2);
        assertEquals(9.5, burger.price, 0);

        ArrayList<BasicCartItem> lines = new ArrayList<BasicCartItem>();
        lines.add(line(venueId, burger, 2));
        lines.add(line(venueId, lemonade, 1));
        ObjectMapper mapper = new ObjectMapper();
        mapper.setPropertyNamingStrategy(PropertyNamingStrategy.CAMEL_CASE_TO_LOWER_CASE_WITH_UNDERSCORES);
        String cart = mapper.writeValueAsString(lines);

        Answer<PromoCode> priced = new Answer<PromoCode>();
        ApiManager.getUserApi(context).applyPromoCode(login.value.userId, cart, String.valueOf(grill.identifier),
                "KICKOFF10", null, null, null, null, API_KEY, priced);
        PromoCode code = priced.await().value;
        assertTrue(code.success);
        // 2 x 9.50 + 4.25 = 23.25, less 10 % (2.33) = 20.92; 7 % tax 1.46; fee 1.50
        assertEquals(23.25, code.originalSubtotal, 0);
        assertEquals(20.92, code.subtotal, 0);
        assertEquals(1.46, code.tax, 0);
        assertEquals(23.88, code.total, 0);
    }

    @Test
    public void errorAnswersReachTheFailurePathWithTheServersMessage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();

        Answer<User> login = new Answer<User>();
        ApiManager.getUserApi(context).login("dana@example.com", "wrong", null, API_KEY, login);
        assertNull(login.await().value);
        assertEquals("Invalid email or password", login.error);

        // A callback that overrides onFailure (as the cart callbacks do) gets the message there.
        final String[] failure = new String[1];
        Answer<VenueList> venues = new Answer<VenueList>() {
            @Override
            public void onFailure(String message) {
                failure[0] = message;
                done = true;
            }
        };
        ApiManager.getVenueApi(context).getVenues("no-such-key", "39.10", "-84.51", venues);
        venues.await();
        assertEquals("Invalid API key", failure[0]);
        assertNull(venues.error);
    }

    private static BasicCartItem line(String venueId, Item item, int quantity) {
        BasicCartItem line = new BasicCartItem();
        line.venueId = venueId;
        line.foodId = String.valueOf(item.id);
        line.itemName = item.name;
        line.quantity = String.valueOf(quantity);
        line.cost = String.valueOf(item.price);
        return line;
    }
}
