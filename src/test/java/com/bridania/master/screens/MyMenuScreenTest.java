package com.bridania.master.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.StringRes;
import com.bridania.master.retail.ConfigurableRetailTabActivity;
import com.bridania.master.retail.mymenu.MyMenuFragment;
import com.bridania.master.retail.mymenu.ViewMyReviewDialog;
import com.bridania.master.retail.poi.POIDetailActivity;
import com.bridania.master.retail.poi.ReviewPOIDialogFragment;
import com.bridania.master.retail.whatshot.POIWhatsHotFragment;
import com.bridania.master.reviews.MapPinSavesSchema;
import com.bridania.master.reviews.PoiSavesSchema;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A POI added from its detail is on My Menu's "to try" list and opens again from there;
 * "tried" fills with a reviewed item and with the POI reviewed from its row, which then shows its review; what's hot ranks by adds, the user's own among them. */
@RunWith(RobolectricTestRunner.class)
public class MyMenuScreenTest {
    @Rule
    public final FestApiRule api = new FestApiRule();

    @Test
    public void poiAddedToMenuIsListedToTry() throws Exception {
        AppData.load();
        POIDetailActivity detail = Robolectric.buildActivity(POIDetailActivity.class,
                POIDetailActivity.createIntent(RuntimeEnvironment.getApplication(), 2)).setup().get();
        AppData.settle();
        detail.findViewById(IdRes.poi_detail_add_to_menu).performClick();

        ActivityController<ConfigurableRetailTabActivity> controller = Robolectric.buildActivity(ConfigurableRetailTabActivity.class,
                ConfigurableRetailTabActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
        ConfigurableRetailTabActivity retail = controller.get();
        AppData.settle();
        ListView list = ((MyMenuFragment) ((FragmentPagerAdapter) retail.viewPager.getAdapter()).getItem(0)).getListView();
        assertEquals(1, list.getAdapter().getCount());

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getAdapter().getItemId(0));
        Intent poi = AppData.next(retail);
        assertEquals(POIDetailActivity.class.getName(), poi.getComponent().getClassName());
        assertEquals(2L, poi.getLongExtra("poi_id", 0));

        // "Tried" from the menu's spinner: nothing tried yet.
        Spinner modes = (Spinner) MenuItemCompat.getActionView(shadowOf(retail).getOptionsMenu().findItem(IdRes.menu_spinner));
        modes.setSelection(1);
        AppData.settle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(retail.getString(StringRes.my_menu_tried_empty_title),
                ((TextView) retail.findViewById(IdRes.my_menu_empty_title)).getText().toString());

        // A menu item reviewed is tried.
        MyMenuFragment menu = (MyMenuFragment) ((FragmentPagerAdapter) retail.viewPager.getAdapter()).getItem(0);
        menu.onReviewAdded(1);
        assertEquals(1, list.getAdapter().getCount());

        // The POI reviewed from its "to try" row, sent to the festival API, is tried too, and its row views the review.
        modes.setSelection(0);
        AppData.settle();
        list.getAdapter().getView(0, null, list).findViewById(IdRes.my_menu_list_item_had_btn).performClick();
        retail.getSupportFragmentManager().executePendingTransactions();
        View form = AppData.fragment(retail, ReviewPOIDialogFragment.class).getView();
        form.findViewById(IdRes.rate3).performClick();
        ((EditText) form.findViewById(IdRes.write_review)).setText("Best chili downtown");
        form.findViewById(IdRes.rating_submit).performClick();
        modes.setSelection(1);
        AppData.settleUntil(() -> list.getAdapter().getCount() == 2);
        assertTrue(new PoiSavesSchema(2).isUserMenu);
        View poiRow = null;
        for (int i = 0; i < 2; i++) {
            if (list.getAdapter().getItemId(i) == 2) {
                poiRow = list.getAdapter().getView(i, null, list);
            }
        }
        assertEquals("VIEW", ((TextView) poiRow.findViewById(IdRes.poi_detail_add_to_menu_txt)).getText().toString());
        poiRow.findViewById(IdRes.my_menu_list_item_had_btn).performClick();
        retail.getSupportFragmentManager().executePendingTransactions();
        assertEquals("Best chili downtown", ((TextView) AppData.fragment(retail, ViewMyReviewDialog.class).getView()
                .findViewById(IdRes.review_text)).getText().toString());

        // What's hot counts the user's own adds: Three-Way, tried, and Cheese Coney, added here.
        MapPinSavesSchema coney = new MapPinSavesSchema(2);
        coney.saved = true;
        coney.save();
        retail.selectPage(3);
        AppData.settle();
        ListView hot = ((POIWhatsHotFragment) ((FragmentPagerAdapter) retail.viewPager.getAdapter()).getItem(3)).getListView();
        assertEquals(2, hot.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            assertEquals("1 Add", ((TextView) hot.getAdapter().getView(i, null, hot).findViewById(IdRes.menu_item_adds)).getText().toString());
        }
        // Leaving the screen tears the tabs down without a fault.
        controller.pause().stop().destroy();
    }
}
