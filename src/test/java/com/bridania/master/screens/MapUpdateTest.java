package com.bridania.master.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import android.webkit.WebView;

import com.bridania.master.IdRes;
import com.bridania.master.StringRes;
import com.bridania.master.map.MapConfiguration;
import com.bridania.master.map.MapTabActivity;
import com.bridania.master.map.pro.fest.ProFestMapFragment;
import com.google.android.gms.maps.GoogleMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.web.WebStandInServer;

import java.io.File;

/** The map data server's newer maps are offered, and taken: the basic map's image and the GPS map's tiles. */
@RunWith(RobolectricTestRunner.class)
public class MapUpdateTest {
    @Test
    public void newerBasicImageAndTilesAreOfferedAndUnpacked() throws Exception {
        WebStandInServer maps = new WebStandInServer(new File("stubs/web"), 80, 443, new File("target/stub-tls/server.p12"), "changeit");
        maps.start();
        try {
            offeredAndUnpacked();
        } finally {
            maps.stop();
        }
    }

    private static void offeredAndUnpacked() throws Exception {
        AppData.launchAndLoad();
        MapTabActivity hub = Robolectric.buildActivity(MapTabActivity.class, new Intent().putExtra("x", 0)).setup().get();
        AppData.settle();
        AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(hub.getString(StringRes.map_update_title), shadowOf(offer).getTitle().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 10 && MapConfiguration.store.findByAppAndId(1, 1).getVersion() < 2; i++) AppData.settle();
        // The served image replaces the bundled one on the screen and in the configuration.
        String image = "file://" + new File(hub.getCacheDir(), "festival_map.png").getAbsolutePath();
        assertEquals(image, shadowOf((WebView) hub.findViewById(IdRes.map)).getLastLoadedUrl());
        assertEquals(2, MapConfiguration.store.findByAppAndId(1, 1).getVersion());

        hub.getSupportActionBar().setSelectedNavigationItem(1);
        AppData.settle();
        GoogleMap gps = AppData.fragment(hub, ProFestMapFragment.class).map;
        // Zoom 18 ships no tiles; the update brings them.
        assertNull(gps.getTileOverlays().get(0).getTile(69532, 100095, 18));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 10 && MapConfiguration.store.findByAppAndId(1, 2).getVersion() < 2; i++) AppData.settle();
        // The map moves to the update's bounds and lays its tiles over on the main thread.
        AppData.settle();
        assertNotNull(AppData.fragment(hub, ProFestMapFragment.class).map.getTileOverlays().get(0).getTile(69532, 100095, 18));
    }
}
