package com.bridania.master.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.widget.ListView;

import com.bridania.master.retail.ConfigurableRetailTabActivity;
import com.bridania.master.retail.poi.POIDetailActivity;
import com.bridania.master.retail.poi.POIFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 24: eat/drink/shop opens a tab per pin category; a POI row opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class RetailScreensFlowTest {

    @Test
    public void categoryTabListsItsPoisAndOpensOne() throws Exception {
        AppData.load();
        ConfigurableRetailTabActivity retail = Robolectric.buildActivity(ConfigurableRetailTabActivity.class,
                ConfigurableRetailTabActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        AppData.settle();
        PagerAdapter tabs = retail.viewPager.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getCount(); i++) titles.add(tabs.getPageTitle(i).toString());
        assertEquals(Arrays.asList("My Menu", "Eat & Drink", "Services", "Store"), titles);

        retail.selectPage(1);
        AppData.settle();
        ListView list = ((POIFragment) ((FragmentPagerAdapter) tabs).getItem(1)).getListView();
        List<Long> rows = new ArrayList<>();
        int goetta = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            long id = list.getAdapter().getItemId(i);
            if (id != -1) rows.add(id);
            if (id == 2) goetta = i;
        }
        assertEquals(3, rows.size());
        assertTrue(rows.containsAll(Arrays.asList(1L, 2L, 3L)));

        list.performItemClick(list.getAdapter().getView(goetta, null, list), goetta, 2);
        Intent detail = AppData.next(retail);
        assertEquals(POIDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2L, detail.getLongExtra("poi_id", 0));
    }
}
