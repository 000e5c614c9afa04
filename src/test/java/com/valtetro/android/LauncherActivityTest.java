package com.valtetro.android;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.valtetro.android.data.Venue;
import com.valtetro.android.rest.OrderingServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LauncherActivityTest {
    @Rule
    public OrderingServerRule server = new OrderingServerRule();

    @Test
    public void eventsListedFromTheLauncherOpenTheirVenuesCounters() throws Exception {
        Screens.startSession();
        LauncherActivity launcher = Screens.open(LauncherActivity.class, new Intent());
        Intent home = Screens.next(launcher);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Location is off under the test, so every event comes, unsorted.
        assertEquals(2, home.getParcelableArrayListExtra("event").size());

        HomeActivity homeScreen = Screens.open(HomeActivity.class, home);
        ListView events = (ListView) homeScreen.findViewById(R.id.event_list);
        Screens.waitFor(() -> events.getAdapter() != null && events.getAdapter().getCount() == 2);
        Shadows.shadowOf(events).populateItems();
        events.getChildAt(0).performClick();
        Intent detail = Screens.next(homeScreen);
        assertEquals(EventVenueDetailActivity.class.getName(), detail.getComponent().getClassName());

        EventVenueDetailActivity venueDetail = Screens.open(EventVenueDetailActivity.class, detail);
        Intent counters = Screens.next(venueDetail);
        assertEquals(CountersActivity.class.getName(), counters.getComponent().getClassName());
        assertEquals("Riverside Stadium", ((Venue) counters.getParcelableExtra("stadium")).name);
    }
}
