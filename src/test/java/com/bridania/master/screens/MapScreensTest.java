package com.bridania.master.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.map.MapTabActivity;
import com.bridania.master.social.faq.FaqActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 17: the drawer's map opens the hub with a tab per map configuration, on the basic image map. */
@RunWith(RobolectricTestRunner.class)
public class MapScreensTest {

    @Test
    public void drawerMapOpensTheHubOnTheBasicMap() throws Exception {
        AppData.launchAndLoad();
        FaqActivity from = Robolectric.buildActivity(FaqActivity.class).setup().get();
        button(from.getWindow().getDecorView(), "Map").performClick();
        Intent open = AppData.next(from);
        MapTabActivity map = Robolectric.buildActivity(MapTabActivity.class, open).setup().get();
        AppData.settle();

        assertEquals(2, map.getSupportActionBar().getNavigationItemCount());
        assertEquals(0, map.getSupportActionBar().getSelectedNavigationIndex());
        WebView basic = (WebView) map.findViewById(IdRes.map);
        assertTrue(shadowOf(basic).getLastLoadedUrl(), shadowOf(basic).getLastLoadedUrl().endsWith("basic_map.png"));

        // The GPS map's tab fills the pin drawer with the pin categories.
        map.getSupportActionBar().setSelectedNavigationItem(1);
        AppData.settle();
        ViewGroup pins = (ViewGroup) map.getView().findViewById(IdRes.pin_types_holder);
        assertTrue(button(pins, "EAT & DRINK") != null && button(pins, "SERVICES") != null);
    }

    private static View button(View view, String text) {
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
