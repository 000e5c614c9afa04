package com.bridania.master.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.MenuItemCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.bridania.master.IdRes;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.retail.CustomRetailActivity;
import com.bridania.master.retail.ExcludedPOIActivity;
import com.bridania.master.view.FestButton;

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

/** Eat/drink/shop opens a tab per pin category, sorts by name or type; a POI row opens its detail. */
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
        // Services is an excluded category: it has no tab here.
        assertEquals(Arrays.asList("My Menu", "Eat & Drink", "Favorites", "What's Hot", "Store"), titles);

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

        // By type: Vegetarian (Goetta Stand), Local (Goetta Stand, Skyline Chili), River Brew (no subtype) last.
        retail.supportInvalidateOptionsMenu();
        Spinner sort = (Spinner) MenuItemCompat.getActionView(shadowOf(retail).getOptionsMenu().findItem(IdRes.menu_spinner));
        sort.getOnItemSelectedListener().onItemSelected(sort, null, 1, sort.getAdapter().getItemId(1));
        AppData.settle();
        list = ((POIFragment) ((FragmentPagerAdapter) tabs).getItem(1)).getListView();
        List<Long> byType = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItemId(i) != -1) byType.add(list.getAdapter().getItemId(i));
        }
        assertEquals(Arrays.asList(2L, 2L, 1L, 3L), byType);

        list.performItemClick(list.getAdapter().getView(goetta, null, list), goetta, 2);
        Intent detail = AppData.next(retail);
        assertEquals(POIDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2L, detail.getLongExtra("poi_id", 0));
    }

    /** The drawer's retail handlers open the tab they name: by title, by category id, or a custom set of categories. */
    @Test
    public void drawerHandlersOpenTheTabAsked() throws Exception {
        AppData.load();
        ExcludedPOIActivity other = Robolectric.buildActivity(ExcludedPOIActivity.class).setup().get();
        assertEquals("Eat & Drink", openedTab(other, "onClickFood", "Eat & Drink"));
        assertEquals("Eat & Drink", openedTab(other, "onClickSelectTab", "1"));

        FestButton multiple = new FestButton(other);
        multiple.setText("Food Court");
        multiple.setTag("1");
        other.onClickMultipleRetail(multiple);
        Intent custom = AppData.next(other);
        assertEquals(CustomRetailActivity.class.getName(), custom.getComponent().getClassName());
        CustomRetailActivity court = Robolectric.buildActivity(CustomRetailActivity.class, custom).setup().get();
        assertEquals("Food Court", court.getTitle().toString());
        assertEquals("Eat & Drink", court.viewPager.getAdapter().getPageTitle(1).toString());
    }

    private static String openedTab(BaseActivity from, String handler, String tag) throws Exception {
        View button = new View(from);
        button.setTag(tag);
        BaseActivity.class.getMethod(handler, View.class).invoke(from, button);
        ConfigurableRetailTabActivity retail = Robolectric.buildActivity(ConfigurableRetailTabActivity.class,
                AppData.next(from)).setup().get();
        AppData.settle();
        return retail.viewPager.getAdapter().getPageTitle(retail.viewPager.getCurrentItem()).toString();
    }
}
