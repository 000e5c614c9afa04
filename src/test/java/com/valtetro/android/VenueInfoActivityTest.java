package com.valtetro.android;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.valtetro.android.data.Venue;
import com.valtetro.android.rest.ApiManager;
import com.valtetro.android.rest.OrderingServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VenueInfoActivityTest {
    @Rule
    public OrderingServerRule server = new OrderingServerRule();

    @Test
    public void aVenuesInfoShowsItsNameAndNotes() throws Exception {
        Application app = Screens.startSession();
        OrderingServerRule.Answer<Venue> riverside = new OrderingServerRule.Answer<Venue>();
        ApiManager.getVenueApi(app).getVenue("11", OrderingServerRule.API_KEY, riverside);
        VenueInfoActivity info = Screens.open(VenueInfoActivity.class, new Intent().putExtra("stadium", riverside.await().value));
        assertEquals("Riverside Stadium", ((TextView) info.findViewById(R.id.stadium_name)).getText().toString());
        assertEquals("Gates open at 6 pm", ((TextView) info.findViewById(R.id.description)).getText().toString());
    }
}
