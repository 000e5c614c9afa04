package com.bridania.master.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.StringRes;
import com.bridania.master.model.POI;
import com.bridania.master.retail.ConfigurableRetailTabActivity;
import com.bridania.master.retail.poi.POIDetailActivity;
import com.bridania.master.retail.poi.POIFragment;
import com.bridania.master.retail.poi.ReviewPOIDialogFragment;
import com.bridania.master.util.DateFormatter;
import com.bridania.master.util.UserDataSyncTask;
import com.bridania.master.web.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.festapi.FestApiServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** A POI's detail shows its menu, its reviews counted in its header and its links; its add-to-menu button shows and its favourite button marks it; a review needs stars (the reminder goes once one is chosen) and is sent. */
@RunWith(RobolectricTestRunner.class)
public class PoiDetailScreenTest {
    private FestApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new FestApiServer(new File("stubs/festapi"), 80);
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void detailShowsMenuAndReviewsAndTakesAFavouriteAndAReview() throws Exception {
        AppData.load();
        POIDetailActivity detail = Robolectric.buildActivity(POIDetailActivity.class,
                POIDetailActivity.createIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        AppData.settle();
        List<String> texts = new ArrayList<>();
        collect(detail.getWindow().getDecorView(), texts);
        assertTrue(texts.contains("Skyline Chili"));
        assertTrue(texts.contains("Three-Way"));
        assertTrue(texts.contains("Cheese Coney"));
        // The festival API's reviews of the POI, newest first.
        assertTrue(texts.indexOf("Worth it, barely.") >= 0 && texts.indexOf("Worth it, barely.") < texts.indexOf("Get the four-way."));
        // The header counts them, under its dark title.
        assertEquals("(2 reviews)", ((TextView) detail.findViewById(IdRes.prof_hdr_rating_lbl)).getText().toString());
        assertEquals(Color.parseColor("#3f3f3f"), ((TextView) detail.findViewById(IdRes.prof_hdr_title)).getCurrentTextColor());
        // Its about links: the Twitter handle shown once with its @, the website opening in the app.
        assertTrue(texts.contains("@skylinechili"));
        assertEquals("https://www.facebook.com/skylinechili", detail.findViewById(IdRes.artist_detail_about_facebook_container).getTag());
        detail.findViewById(IdRes.artist_detail_about_website_container).performClick();
        Intent site = AppData.next(detail);
        assertEquals(WebActivity.class.getName(), site.getComponent().getClassName());
        assertEquals("http://www.festapp.local/vendors/skyline-chili", site.getStringExtra("webview_url"));

        assertEquals(View.VISIBLE, detail.findViewById(IdRes.poi_detail_add_to_menu).getVisibility());
        TextView favourite = (TextView) detail.findViewById(IdRes.favorite_button_text);
        detail.findViewById(IdRes.poi_favorite_website_container).performClick();
        assertEquals(detail.getString(StringRes.poi_favorite_added), favourite.getText().toString());

        // Writing a review: submitting without stars is refused.
        detail.findViewById(IdRes.artist_detail_review_website_container).performClick();
        detail.getSupportFragmentManager().executePendingTransactions();
        View review = AppData.fragment(detail, ReviewPOIDialogFragment.class).getView();
        review.findViewById(IdRes.rating_submit).performClick();
        assertEquals(View.VISIBLE, review.findViewById(IdRes.no_rating).getVisibility());
        // With four stars it reaches the festival API.
        review.findViewById(IdRes.rate4).performClick();
        assertEquals(View.GONE, review.findViewById(IdRes.no_rating).getVisibility());
        ((TextView) review.findViewById(IdRes.write_review)).setText("Great coney");
        review.findViewById(IdRes.rating_submit).performClick();
        AppData.settle();
        assertEquals(detail.getString(StringRes.toast_200_review), ShadowToast.getTextOfLatestToast());
    }

    /** Favourites: a POI's heart on its list keeps what the user chose once the user data is synced. */
    @Test
    public void aListHeartKeepsItsStateThroughASync() throws Exception {
        AppData.load();
        goettaRow().findViewById(IdRes.poi_favorite_add_button).performClick();
        DateFormatter.executeTask(new UserDataSyncTask(), new Object[0]);
        AppData.settleUntil(() -> !server.packets().isEmpty());
        assertTrue(((POI) goetta().getAdapter().getItem(goettaIndex)).isFavorite);

        goettaRow().findViewById(IdRes.poi_favorite_add_button).performClick();
        assertFalse(((POI) goetta().getAdapter().getItem(goettaIndex)).isFavorite);
    }

    private int goettaIndex;

    /** The Eat & Drink tab as it loads afresh, with Goetta Stand's row index noted. */
    private ListView goetta() throws Exception {
        ConfigurableRetailTabActivity retail = Robolectric.buildActivity(ConfigurableRetailTabActivity.class,
                ConfigurableRetailTabActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        retail.selectPage(1);
        AppData.settle();
        ListView list = ((POIFragment) ((FragmentPagerAdapter) retail.viewPager.getAdapter()).getItem(1)).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItemId(i) == 2) goettaIndex = i;
        }
        return list;
    }

    private View goettaRow() throws Exception {
        ListView list = goetta();
        return list.getAdapter().getView(goettaIndex, null, list);
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
