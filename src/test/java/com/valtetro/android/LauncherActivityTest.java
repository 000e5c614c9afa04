package com.valtetro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;

import com.valtetro.android.data.Event;
import com.valtetro.android.data.Venue;
import com.valtetro.android.rest.OrderingServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LauncherActivityTest {
    @Rule
    public OrderingServerRule server = new OrderingServerRule();

    @Test
    public void eventsNearTheDeviceComeNearestFirstAndOneOpensItsVenuesLevels() throws Exception {
        Application app = Screens.startSession();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager gps = Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LauncherActivity launcher = Screens.open(LauncherActivity.class, new Intent());
        // By the lake, half a mile from its stage and four from the stadium.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.1450);
        here.setLongitude(-84.4550);
        gps.simulateLocation(here);
        Intent home = Screens.next(launcher);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        ArrayList<Event> events = home.getParcelableArrayListExtra("event");
        assertEquals("Sunday Sessions", events.get(0).name);
        assertEquals(0.4, events.get(0).distance, 0.05);
        assertEquals("Opening Night", events.get(1).name);

        HomeActivity homeScreen = Screens.open(HomeActivity.class, home);
        ListView list = (ListView) homeScreen.findViewById(R.id.event_list);
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        Shadows.shadowOf(list).populateItems();
        list.getChildAt(1).performClick();
        Intent detail = Screens.next(homeScreen);
        assertEquals(EventVenueDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The tabs' labels take the tap: Venues shows the venues.
        Screens.tap(homeScreen.findViewById(R.id.btn_second));
        assertTrue(homeScreen.findViewById(R.id.btn_second).isSelected());

        // The stadium orders to seats: its levels come first.
        EventVenueDetailActivity venueDetail = Screens.open(EventVenueDetailActivity.class, detail);
        Intent levels = Screens.next(venueDetail);
        assertEquals(LevelActivity.class.getName(), levels.getComponent().getClassName());
        assertEquals("Riverside Stadium", ((Venue) levels.getParcelableExtra("stadium")).name);
    }
}
