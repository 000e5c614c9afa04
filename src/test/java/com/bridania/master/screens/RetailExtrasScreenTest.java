package com.bridania.master.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.bridania.master.retail.ExcludedPOIActivity;
import com.bridania.master.retail.RetailTicketsActivity;
import com.bridania.master.retail.SingleRetailActivity;
import com.bridania.master.retail.poi.POIFragment;
import com.bridania.master.retail.whatshot.POIWhatsHotFragmentNoMenu;
import com.bridania.master.settings3.PreferencesRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The drawer's Services lists the excluded category's POIs, its Eat & Drink one
 * category's and its Ticket Shop the retail tickets page.
 */
@RunWith(RobolectricTestRunner.class)
public class RetailExtrasScreenTest {

    @Test
    public void drawerRetailEntriesListTheirPois() throws Exception {
        AppData.load();
        ExcludedPOIActivity services = Robolectric.buildActivity(ExcludedPOIActivity.class).setup().get();
        ListView excluded = AppData.fragment(services, POIWhatsHotFragmentNoMenu.class).getListView();
        AppData.settle();
        assertEquals(Arrays.asList(4L), rows(excluded));

        // The drawer's Eat & Drink lists the category's POIs on their own screen.
        SingleRetailActivity eat = AppData.fromDrawer("Eat & Drink", SingleRetailActivity.class);
        AppData.settle();
        ListView single = AppData.fragment(eat, POIFragment.class).getListView();
        AppData.settleUntil(() -> single.getAdapter() != null && single.getAdapter().getCount() > 0);
        // Goetta Stand, River Brew, Skyline Chili: by name.
        assertEquals(Arrays.asList(2L, 3L, 1L), rows(single));

        RetailTicketsActivity tickets = AppData.fromDrawer("Ticket Shop", RetailTicketsActivity.class);
        WebView page = (WebView) ((ViewGroup) tickets.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(PreferencesRegistry.getUserPrefs().getTicketUrl(), shadowOf(page).getLastLoadedUrl());
    }

    private static List<Long> rows(ListView list) {
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItemId(i) > 0) ids.add(list.getAdapter().getItemId(i));
        }
        return ids;
    }
}
