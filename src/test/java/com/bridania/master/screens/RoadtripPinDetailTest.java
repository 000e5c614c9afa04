package com.bridania.master.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.map.MapTabActivity;
import com.bridania.master.map.pro.ProRootMapFragment;
import com.bridania.master.map.pro.roadtrip.detail.ProRoadtripPinDetailActivity;
import com.bridania.master.retail.poi.ReviewPOIDialogFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The roadtrip map's stops around it; a stop's detail shows its address and reviews, and counts a review written there. */
@RunWith(RobolectricTestRunner.class)
public class RoadtripPinDetailTest {
    @Rule
    public final FestApiRule api = new FestApiRule();

    @Test
    public void stopsAroundTheMapOpenTheirDetailWhichCountsAReviewWrittenThere() throws Exception {
        AppData.launchAndLoad();
        MapTabActivity hub = Robolectric.buildActivity(MapTabActivity.class, new Intent().putExtra("initial_tab", "proroadtrip")).setup().get();
        AppData.settle();
        assertEquals("Roadtrip", hub.currentTab.title);
        // The festival API's stops around the map's centre; the one in Columbus is too far.
        GoogleMap map = AppData.fragment(hub, ProRootMapFragment.class).map;
        List<String> stops = new ArrayList<>();
        Marker chili = null, bridge = null;
        for (Marker marker : map.getMarkers()) {
            stops.add(marker.getTitle());
            if ("Camp Washington Chili".equals(marker.getTitle())) chili = marker;
            if ("Roebling Suspension Bridge".equals(marker.getTitle())) bridge = marker;
        }
        assertEquals(Arrays.asList("Camp Washington Chili", "Roebling Suspension Bridge"), stops);

        // The bridge has no website, so its detail shows no Website row; the chili parlour's does.
        map.performInfoWindowClick(bridge);
        ProRoadtripPinDetailActivity noSite = Robolectric.buildActivity(ProRoadtripPinDetailActivity.class, AppData.next(hub)).setup().get();
        assertEquals(View.GONE, noSite.findViewById(IdRes.roadtrip_detail_about_website_container).getVisibility());

        map.performInfoWindowClick(chili);
        ProRoadtripPinDetailActivity detail = Robolectric.buildActivity(ProRoadtripPinDetailActivity.class, AppData.next(hub)).setup().get();
        AppData.settle();
        assertEquals(View.VISIBLE, detail.findViewById(IdRes.roadtrip_detail_about_website_container).getVisibility());
        assertEquals("3005 Colerain Ave\nCincinnati, OH 45225 ", ((TextView) detail.findViewById(IdRes.roadtrip_detail_about)).getText().toString());
        TextView count = (TextView) detail.findViewById(IdRes.roadtrip_reviews_label);
        assertEquals("(1 review)", count.getText().toString());

        detail.findViewById(IdRes.roadtrip_review_btn).performClick();
        detail.getSupportFragmentManager().executePendingTransactions();
        View review = AppData.fragment(detail, ReviewPOIDialogFragment.class).getView();
        review.findViewById(IdRes.rate4).performClick();
        ((TextView) review.findViewById(IdRes.write_review)).setText("Great three-way");
        review.findViewById(IdRes.rating_submit).performClick();
        AppData.settleUntil(() -> count.getText().toString().equals("(2 reviews)"));
        assertEquals("(2 reviews)", count.getText().toString());
        assertEquals(2, ((ViewGroup) detail.findViewById(IdRes.roadtrip_reviews_list)).getChildCount());
    }

    @Test
    public void theMyLocationButtonBringsTheStopsAroundTheDevice() throws Exception {
        AppData.launchAndLoad();
        MapTabActivity hub = Robolectric.buildActivity(MapTabActivity.class, new Intent().putExtra("initial_tab", "proroadtrip")).setup().get();
        AppData.settle();
        ProRootMapFragment roadtrip = AppData.fragment(hub, ProRootMapFragment.class);
        // The my-location layer turned on from the menu shows the map's button; the device is in Columbus.
        shadowOf(hub).clickMenuItem(IdRes.menu_gps);
        Location columbus = new Location(LocationManager.GPS_PROVIDER);
        columbus.setLatitude(39.9612);
        columbus.setLongitude(-82.9988);
        shadowOf((LocationManager) hub.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(columbus);
        ArrayList<View> button = new ArrayList<>();
        roadtrip.getView().findViewsWithText(button, "My Location", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        button.get(0).performClick();
        shadowOf(hub).clickMenuItem(IdRes.map_menu_refresh);
        AppData.settle();
        assertEquals(new LatLng(39.9612, -82.9988), roadtrip.map.getCameraPosition().target);
        assertEquals("North Market", roadtrip.map.getMarkers().get(0).getTitle());
    }
}
