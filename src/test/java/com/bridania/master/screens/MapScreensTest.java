package com.bridania.master.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.map.MapTabActivity;
import com.bridania.master.map.multilevel.MultiLevelMapActivity;
import com.bridania.master.map.multilevel.MultiLevelMapTabActivity;
import com.bridania.master.map.pro.ProRootMapFragment;
import com.bridania.master.map.pro.fest.ProFestMapFragment;
import com.bridania.master.map.pro.parking.detail.ParkingDetailActivity;
import com.bridania.master.model.POI;
import com.bridania.master.retail.poi.POIActivity;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.sharing.LocationSharing;
import com.bridania.master.social.faq.FaqActivity;
import com.facebook.AccessToken;
import com.facebook.Profile;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.fc.cincinnati.CustomPOIFragment;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.web.WebStandInServer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The map hub's tabs and pin search, the GPS, staff, category and path maps, parking, friends, the multi-level picker. */
@RunWith(RobolectricTestRunner.class)
public class MapScreensTest {

    /** Signed out again, sharing off: later tests start as a new user. */
    @After
    public void signOut() {
        LocationSharing.setLocationSharingEnabled(false);
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    @Test
    public void drawerMapOpensTheHubOnTheBasicMapAndKeepsItsTabOnReturn() throws Exception {
        AppData.launchAndLoad();
        FaqActivity from = Robolectric.buildActivity(FaqActivity.class).setup().get();
        button(from.getWindow().getDecorView(), "Map").performClick();
        Intent open = AppData.next(from);
        ActivityController<MapTabActivity> hub = Robolectric.buildActivity(MapTabActivity.class, open).setup();
        MapTabActivity map = hub.get();
        AppData.settle();

        // One tab per configuration; the staff map only behind its PIN.
        assertEquals(7, map.getSupportActionBar().getNavigationItemCount());
        assertEquals(0, map.getSupportActionBar().getSelectedNavigationIndex());
        WebView basic = (WebView) map.findViewById(IdRes.map);
        String url = shadowOf(basic).getLastLoadedUrl();
        assertTrue(url, url.startsWith("file:///") && !url.startsWith("file://file") && url.endsWith("/festival_map.png"));

        // The GPS map's tab fills the pin drawer with the pin categories.
        map.getSupportActionBar().setSelectedNavigationItem(1);
        AppData.settle();
        ViewGroup pins = (ViewGroup) map.getView().findViewById(IdRes.pin_types_holder);
        assertTrue(button(pins, "EAT & DRINK") != null && button(pins, "SERVICES") != null);

        // Back from a pin's detail: the same tab, one map.
        hub.pause().stop().restart().start().resume();
        AppData.settle();
        assertEquals(1, map.getSupportActionBar().getSelectedNavigationIndex());
        assertEquals(1, maps(map));
    }

    @Test
    public void gpsMapShowsTilesPinsAndClustersAndTheStaffAndCategoryMapsTheirs() throws Exception {
        AppData.launchAndLoad();
        MapTabActivity hub = hub("profest");
        GoogleMap gps = AppData.fragment(hub, ProFestMapFragment.class).map;

        // The shipped tiles under the camera, and each pin once; the two nearest food stands share
        // one marker.
        assertNotNull(gps.getTileOverlays().get(0).getTile(17383, 25024, 16));
        assertEquals(1, snippets(gps, "First Aid Tent").size());
        assertTrue(snippets(gps, "River Brew").get(0).isVisible() && snippets(gps, "2 pins").get(0).isVisible());

        // Panned, then zoomed out: the three food and drink pins group into one marker
        // that opens their list.
        gps.moveCamera(CameraUpdateFactory.newLatLng(gps.getCameraPosition().target));
        gps.moveCamera(CameraUpdateFactory.newLatLngZoom(gps.getCameraPosition().target, 14));
        Marker group = snippets(gps, "3 pins").get(0);
        assertTrue(group.isVisible() && !snippets(gps, "Skyline Chili").get(0).isVisible());
        gps.performInfoWindowClick(group);
        POIActivity list = Robolectric.buildActivity(POIActivity.class, AppData.next(hub)).setup().get();
        AppData.settle();
        ListView rows = (ListView) list.findViewById(android.R.id.list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (rows.getAdapter().getItem(i) instanceof POI) names.add(((POI) rows.getAdapter().getItem(i)).getName());
        }
        // The festival's own POI list, by type: a row per POI and subtype (River Brew has none).
        assertEquals(Arrays.asList("Goetta Stand", "Goetta Stand", "Skyline Chili"), names);
        assertNotNull(AppData.fragment(list, CustomPOIFragment.class));
        int row = 0;
        while (!(rows.getAdapter().getItem(row) instanceof POI)) row++;
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, rows.getItemIdAtPosition(row));
        assertEquals(rows.getItemIdAtPosition(row), AppData.next(list).getLongExtra("poi_id", 0));

        // The staff map takes the GPS map's place once its PIN is given.
        PreferencesRegistry.getMapPrefs().toggleMapFlag();
        MapTabActivity staff = hub("proemployee");
        assertEquals("Staff Map", staff.currentTab.title);
        assertEquals(7, staff.getSupportActionBar().getNavigationItemCount());

        // The category map shows the food category's pin types and the family stage.
        MapTabActivity category = hub("procategory");
        GoogleMap food = AppData.fragment(category, ProRootMapFragment.class).map;
        assertEquals(1, snippets(food, "Park Stage").size());
        assertEquals(1, snippets(food, "River Brew").size());
        assertTrue(snippets(food, "First Aid Tent").isEmpty());
        ViewGroup caddy = (ViewGroup) category.getView().findViewById(IdRes.pin_types_holder);
        assertTrue(button(caddy, "FOOD") != null && button(caddy, "BAR") != null);
    }

    @Test
    public void savedPinsOfTheGpsMapOutliveADeletedFirstPin() throws Exception {
        AppData.launchAndLoad();
        GoogleMap gps = AppData.fragment(hub("profest"), ProFestMapFragment.class).map;
        LatLng centre = gps.getCameraPosition().target;
        String[] names = {"Meeting point", "Car", "Tent"};
        for (int i = 0; i < names.length; i++) {
            gps.performClick(new LatLng(centre.latitude + 0.001 * (i + 1), centre.longitude));
            AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) name.findViewById(IdRes.saved_pin_title)).setText(names[i]);
            name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            AppData.settle();
        }
        gps.performInfoWindowClick(snippets(gps, "Meeting point").get(0));
        ShadowDialog.getLatestDialog().findViewById(IdRes.saved_pin_delete).performClick();

        // Reopened, the map shows the pins that were kept.
        GoogleMap again = AppData.fragment(hub("profest"), ProFestMapFragment.class).map;
        assertTrue(snippets(again, "Meeting point").isEmpty());
        assertEquals(1, snippets(again, "Car").size());
        assertEquals(1, snippets(again, "Tent").size());
    }

    @Test
    public void aChosenPinSuggestionCentresTheMapOnThePin() throws Exception {
        AppData.launchAndLoad();
        ActivityController<MapTabActivity> hub = Robolectric.buildActivity(MapTabActivity.class,
                new Intent().putExtra("initial_tab", "profest")).setup();
        AppData.settle();
        GoogleMap gps = AppData.fragment(hub.get(), ProFestMapFragment.class).map;
        LatLng skyline = snippets(gps, "Skyline Chili").get(0).getPosition();
        assertNotEquals(skyline, gps.getCameraPosition().target);

        // What the map's searchable suggests for "chili", chosen: the search comes back to the hub.
        Cursor pins = RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://com.fc.cincinnati.MPSSP/" + SearchManager.SUGGEST_URI_PATH_QUERY + "/chili"), null, null, null, null);
        assertTrue(pins.moveToFirst());
        hub.newIntent(new Intent(Intent.ACTION_SEARCH, Uri.parse(pins.getString(pins.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA)))));
        assertEquals(skyline, gps.getCameraPosition().target);
        assertEquals(15f, gps.getCameraPosition().zoom, 0f);
    }

    @Test
    public void pathMapDrawsTheRouteOfItsKml() throws Exception {
        WebStandInServer web = new WebStandInServer(new File("stubs/web"), 80, 443, new File("target/stub-tls/server.p12"), "changeit");
        web.start();
        try {
            AppData.launchAndLoad();
            // The shipped configuration's route, from the map data server.
            MapTabActivity hub = hub("propath");
            assertEquals("Shuttle Route", hub.currentTab.title);
            GoogleMap map = AppData.fragment(hub, ProRootMapFragment.class).map;
            AppData.settleUntil(() -> !map.getPolylines().isEmpty());
            List<Polyline> lines = map.getPolylines();
            assertEquals(1, lines.size());
            assertEquals(Arrays.asList(new LatLng(39.0952, -84.5125), new LatLng(39.0962, -84.5110), new LatLng(39.0970, -84.5098)),
                    lines.get(0).getPoints());
        } finally {
            web.stop();
        }
    }

    @Test
    public void parkingLotOpensItsDetailWhoseAddressReturnsToTheLotOnTheParkingMap() throws Exception {
        AppData.launchAndLoad();
        MapTabActivity hub = hub("propark");
        assertEquals("Parking", hub.currentTab.title);
        GoogleMap parking = AppData.fragment(hub, ProRootMapFragment.class).map;
        assertEquals(3, snippets(parking, "Lot A").size() + snippets(parking, "River Garage").size()
                + snippets(parking, "Gate ADA Lot").size());

        Marker lot = snippets(parking, "River Garage").get(0);
        parking.performInfoWindowClick(lot);
        ParkingDetailActivity detail = Robolectric.buildActivity(ParkingDetailActivity.class, AppData.next(hub)).setup().get();
        AppData.settle();
        assertTrue(texts(detail.getWindow().getDecorView()).contains("Second St & Elm St"));
        detail.findViewById(IdRes.artist_detail_about_map_container).performClick();

        MapTabActivity back = Robolectric.buildActivity(MapTabActivity.class, AppData.next(detail)).setup().get();
        AppData.settle();
        assertEquals("Parking", back.currentTab.title);
        assertEquals(lot.getPosition(), AppData.fragment(back, ProRootMapFragment.class).map.getCameraPosition().target);
    }

    @Test
    public void friendsMapShowsAFriendsAndTheUsersSharedLocations() throws Exception {
        WebStandInServer web = new WebStandInServer(new File("stubs/web"), 80, 443, new File("target/stub-tls/server.p12"), "changeit");
        web.start();
        try {
            AppData.launchAndLoad();
            LocationSharing.setLocationSharingEnabled(true);
            // Her friends Ben and Cara share their locations (the Parse backend's data); Ana signs in and shares hers.
            AccessToken.setCurrentAccessToken(new AccessToken("facebook-token-ana"));
            Profile.setCurrentProfile(new Profile("10001", "Ana", "Fischer"));
            LocationSharing.shareLocation(at(39.0965, -84.5115));
            AppData.settle();

            ActivityController<MapTabActivity> friends = Robolectric.buildActivity(MapTabActivity.class,
                    new Intent().putExtra("initial_tab", "prolocation")).setup();
            AppData.settle();
            assertEquals("Friends", friends.get().currentTab.title);
            GoogleMap map = AppData.fragment(friends.get(), ProRootMapFragment.class).map;
            // The map's load fetches her friends list and their pictures from Facebook first.
            AppData.settleUntil(() -> snippets(map, "My Last Location").size() + snippets(map, "Ben Ortiz").size()
                    + snippets(map, "Cara Lind").size() == 3);
            Marker mine = snippets(map, "My Last Location").get(0);
            Marker ben = snippets(map, "Ben Ortiz").get(0);
            Marker cara = snippets(map, "Cara Lind").get(0);
            assertTrue(mine.isVisible() && ben.isVisible() && cara.isVisible());
            assertEquals(new LatLng(39.0965, -84.5115), mine.getPosition());
            assertEquals(new LatLng(39.0961, -84.5101), ben.getPosition());
            assertEquals(new LatLng(39.0957, -84.5119), cara.getPosition());
        } finally {
            web.stop();
        }
    }

    private static Location at(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    @Test
    public void multiLevelPickerOpensATwoMapEntryOnItsFirstMap() throws Exception {
        AppData.launchAndLoad();
        MultiLevelMapActivity picker = AppData.fromDrawer("Maps by Level", MultiLevelMapActivity.class);
        AppData.settle();
        ListView maps = (ListView) picker.findViewById(android.R.id.list);
        // Row 0 is the banner.
        maps.performItemClick(maps.getChildAt(2), 2, maps.getAdapter().getItemId(2));

        MultiLevelMapTabActivity levels = Robolectric.buildActivity(MultiLevelMapTabActivity.class, AppData.next(picker)).setup().get();
        AppData.settle();
        assertEquals(2, levels.getSupportActionBar().getNavigationItemCount());
        assertEquals("GPS Map", levels.currentTab.title);
        assertNotNull(AppData.fragment(levels, ProFestMapFragment.class).map);
    }

    private static MapTabActivity hub(String tab) throws Exception {
        Intent open = new Intent().putExtra("initial_tab", tab);
        MapTabActivity map = Robolectric.buildActivity(MapTabActivity.class, open).setup().get();
        AppData.settle();
        return map;
    }

    private static int maps(MapTabActivity hub) {
        int n = 0;
        for (Object f : hub.getSupportFragmentManager().getFragments()) if (f instanceof ProRootMapFragment) n++;
        return n;
    }

    private static List<Marker> snippets(GoogleMap map, String snippet) {
        List<Marker> found = new ArrayList<>();
        for (Marker m : map.getMarkers()) if (snippet.equals(m.getSnippet())) found.add(m);
        return found;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    static View button(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
