package com.bridania.master.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.bridania.master.IdRes;
import com.bridania.master.map.pro.roadtrip.detail.ProRoadtripPinAddStopActivity;
import com.bridania.master.map.pro.roadtrip.detail.ProRoadtripPinRequester;
import com.bridania.master.map.pro.roadtrip.detail.ProRoadtripPinRequester.RoadtripPin;
import com.bridania.master.map.pro.roadtrip.detail.ProRoadtripPinRequester.RoadtripType;
import com.bridania.master.map.pro.roadtrip.detail.RoadtripData;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Roadtrip pins around a point, nearest first, and a new stop added at the device's location. */
@RunWith(RobolectricTestRunner.class)
public class RoadtripScreenTest {
    private static final LatLng DOWNTOWN = new LatLng(39.1031, -84.5120);
    @Rule
    public final FestApiRule api = new FestApiRule();

    private static List<String> pinsNear() {
        RoadtripData data = ProRoadtripPinRequester.fetchPinsAroundMe(DOWNTOWN, 0.2);
        List<String> names = new ArrayList<>();
        for (RoadtripType type : data.types) {
            for (RoadtripPin pin : data.getPinsForType(type)) {
                names.add(type.displayName + ": " + pin.name + (pin.averageRating > 0 ? " " + pin.averageRating : ""));
            }
        }
        return names;
    }

    @Test
    public void pinsAroundMeAndANewStop() throws Exception {
        AppData.load();
        // Columbus is too far; the chili parlour carries its review's rating.
        assertEquals(List.of("Food stops: Camp Washington Chili 4.0", "Sights: Roebling Suspension Bridge"), pinsNear());

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.1016);
        here.setLongitude(-84.5125);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        RoadtripData data = ProRoadtripPinRequester.fetchPinsAroundMe(DOWNTOWN, 0.2);
        ProRoadtripPinAddStopActivity addStop = Robolectric.buildActivity(ProRoadtripPinAddStopActivity.class,
                ProRoadtripPinAddStopActivity.createIntent(app, data.types)).setup().get();
        ((EditText) addStop.findViewById(IdRes.activity_map_addstop_name)).setText("Fountain Square – North");
        ((CheckBox) addStop.findViewById(IdRes.activity_map_addstop_currentlocation)).setChecked(true);
        addStop.findViewById(IdRes.activity_map_addstop_save).performClick();
        AppData.settleUntil(addStop::isFinishing);

        assertEquals("Pin Submitted Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(addStop.isFinishing());
        assertEquals("Food stops: Fountain Square – North", pinsNear().get(0));
    }
}
