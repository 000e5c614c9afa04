package com.valtetro.android;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;

import com.valtetro.android.data.Venue;
import com.valtetro.android.rest.OrderingServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VenuesActivityTest {
    @Rule
    public OrderingServerRule server = new OrderingServerRule();

    @Test
    public void theVenuesNearTheDeviceAreListedNearestFirstAndOneOpensItsLevels() throws Exception {
        Application app = Screens.startSession();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager gps = Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        VenuesActivity venues = Screens.open(VenuesActivity.class, new Intent());
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.0920);
        here.setLongitude(-84.5100);
        gps.simulateLocation(here);
        ListView list = (ListView) venues.findViewById(R.id.venue_list);
        Screens.waitFor(() -> list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0);
        Venue nearest = (Venue) list.getAdapter().getItem(0);
        assertEquals("Riverside Stadium", nearest.name);

        Shadows.shadowOf(list).populateItems();
        list.getChildAt(0).performClick();
        Intent next = Screens.next(venues);
        assertEquals(LevelActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withTheLocationDeniedEveryVenueIsListed() throws Exception {
        Screens.startSession();
        VenuesActivity venues = Screens.open(VenuesActivity.class, new Intent());
        venues.onRequestPermissionsResult(43, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{-1, -1});
        ListView list = (ListView) venues.findViewById(R.id.venue_list);
        Screens.waitFor(() -> list != null && list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("Riverside Stadium", ((Venue) list.getAdapter().getItem(0)).name);
    }
}
