package com.valtetro.android;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.valtetro.android.data.SeatInfo;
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
public class LevelActivityTest {
    @Rule
    public OrderingServerRule server = new OrderingServerRule();

    @Test
    public void aLevelSectionRowAndSeatChosenOnTheWheelsOpenTheCountersForThatSeat() throws Exception {
        Application app = Screens.startSession();
        OrderingServerRule.Answer<Venue> riverside = new OrderingServerRule.Answer<Venue>();
        ApiManager.getVenueApi(app).getVenue("11", OrderingServerRule.API_KEY, riverside);
        // The venue list stores the venue it opens the levels for.
        AppUtils.saveVenue(app, riverside.await().value);
        LevelActivity levels = Screens.open(LevelActivity.class, new Intent().putExtra("stadium", riverside.value));
        Screens.waitFor(() -> levels.levelAdapter.levels != null);
        levels.wheel.setCurrentItem(levels.levelAdapter.getItemCount() - 1);
        levels.findViewById(R.id.btn_confirm_level).performClick();

        SectionSeatRowActivity seats = Screens.open(SectionSeatRowActivity.class, Screens.next(levels));
        Screens.waitFor(() -> seats.seatAdapter.getItemCount() > 0);
        c.a.a.f seatWheel = (c.a.a.f) seats.findViewById(R.id.seats);
        seatWheel.setCurrentItem(1);
        seats.findViewById(R.id.btn_confirm_seat).performClick();

        Intent counters = Screens.next(seats);
        assertEquals(CountersActivity.class.getName(), counters.getComponent().getClassName());
        SeatInfo seat = counters.getParcelableExtra("seat_info");
        assertEquals(seat.seatCode, AppUtils.loadSeat(app).seatCode);
        assertEquals(levels.levelAdapter.levels.get(levels.levelAdapter.getItemCount() - 1).code, seat.levelCode);

        // Next time the stored venue and seat are offered, and using them opens the same counters.
        StoredVenueVendorSeatActivity stored = Screens.open(StoredVenueVendorSeatActivity.class, new Intent()
                .putExtra("stadium", AppUtils.loadVenue(app)).putExtra("seat_info", AppUtils.loadSeat(app)));
        stored.findViewById(R.id.btn_use_seat).performClick();
        Intent again = Screens.next(stored);
        assertEquals(CountersActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(seat.seatCode, ((SeatInfo) again.getParcelableExtra("seat_info")).seatCode);

        // The counters that deliver to the seat's level: both serve the club level.
        CountersActivity counterList = Screens.open(CountersActivity.class, again);
        ListView list = (ListView) counterList.findViewById(R.id.counter_list);
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
    }
}
