package com.bridania.master.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.StringRes;
import com.bridania.master.retail.poi.POIDetailActivity;
import com.bridania.master.retail.poi.ReviewPOIDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Job 25: a POI's detail shows its menu; its favourite button marks it; a review needs stars. */
@RunWith(RobolectricTestRunner.class)
public class PoiDetailScreenTest {

    @Test
    public void detailShowsTheMenuAndFavouritesThePoi() throws Exception {
        AppData.load();
        POIDetailActivity detail = Robolectric.buildActivity(POIDetailActivity.class,
                POIDetailActivity.createIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        AppData.settle();
        List<String> texts = new ArrayList<>();
        collect(detail.getWindow().getDecorView(), texts);
        assertTrue(texts.contains("Skyline Chili"));
        assertTrue(texts.contains("Three-Way"));
        assertTrue(texts.contains("Cheese Coney"));

        TextView favourite = (TextView) detail.findViewById(IdRes.favorite_button_text);
        detail.findViewById(IdRes.poi_favorite_website_container).performClick();
        assertEquals(detail.getString(StringRes.poi_favorite_added), favourite.getText().toString());

        // Writing a review: submitting without stars is refused.
        detail.findViewById(IdRes.artist_detail_review_website_container).performClick();
        detail.getSupportFragmentManager().executePendingTransactions();
        View review = AppData.fragment(detail, ReviewPOIDialogFragment.class).getView();
        review.findViewById(IdRes.rating_submit).performClick();
        assertEquals(View.VISIBLE, review.findViewById(IdRes.no_rating).getVisibility());
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
