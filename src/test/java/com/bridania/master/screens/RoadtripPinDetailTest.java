package com.bridania.master.screens;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.map.pro.roadtrip.detail.ProRoadtripPinDetailActivity;
import com.bridania.master.map.pro.roadtrip.detail.ProRoadtripPinRequester.RoadtripPin;
import com.bridania.master.retail.poi.ReviewPOIDialogFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.festapi.FestApiServer;

import java.io.File;

/** Job 22: a roadtrip stop's detail shows its address and reviews, and counts a review written there. */
@RunWith(RobolectricTestRunner.class)
public class RoadtripPinDetailTest {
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
    public void pinDetailCountsAReviewWrittenThere() throws Exception {
        AppData.load();
        // A stop as the pins-around-me answer lists it.
        RoadtripPin pin = RoadtripPin.fromJson(new JSONObject("{\"MapPinId\": 1, \"MapPinTypeId\": 7, \"MapPinName\": \"Skyline Chili\","
                + " \"Lat\": 39.0962, \"Long\": -84.511, \"MapPinWebsite\": null,"
                + " \"MapPinAddress\": {\"Address1\": \"254 E 4th St\", \"City\": \"Cincinnati\", \"StateAbbr\": \"OH\", \"Zip\": \"45202\"}}"));
        ProRoadtripPinDetailActivity detail = Robolectric.buildActivity(ProRoadtripPinDetailActivity.class,
                ProRoadtripPinDetailActivity.createIntent(RuntimeEnvironment.getApplication(), pin)).setup().get();
        AppData.settle();
        assertEquals("254 E 4th St\nCincinnati, OH 45202 ", ((TextView) detail.findViewById(IdRes.roadtrip_detail_about)).getText().toString());
        TextView count = (TextView) detail.findViewById(IdRes.roadtrip_reviews_label);
        assertEquals("(2 reviews)", count.getText().toString());

        detail.findViewById(IdRes.roadtrip_review_btn).performClick();
        detail.getSupportFragmentManager().executePendingTransactions();
        View review = AppData.fragment(detail, ReviewPOIDialogFragment.class).getView();
        review.findViewById(IdRes.rate4).performClick();
        ((TextView) review.findViewById(IdRes.write_review)).setText("Worth the detour");
        review.findViewById(IdRes.rating_submit).performClick();
        AppData.settle();
        assertEquals("(3 reviews)", count.getText().toString());
        assertEquals(3, ((android.view.ViewGroup) detail.findViewById(IdRes.roadtrip_reviews_list)).getChildCount());
    }
}
