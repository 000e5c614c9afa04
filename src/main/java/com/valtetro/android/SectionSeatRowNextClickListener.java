/*
 * Saves the seat chosen on the section, seat and row screen, tagged with the current venue, and
 * opens CountersActivity with the venue and that seat.
 */
package com.valtetro.android;

import android.content.Intent;
import android.view.View;

import com.valtetro.android.data.SeatInfo;

final class SectionSeatRowNextClickListener implements View.OnClickListener {
    SectionSeatRowActivity activity;
    SectionSeatRowNextClickListener(SectionSeatRowActivity sctnRowActivity){
        activity = sctnRowActivity;
    }

    @Override public final void onClick(View v) {
        SeatInfo seatInfo = SectionSeatRowActivity.getSelectedSeatInfo(activity);
        // The venue id is set before saving so the stored seat records which venue it belongs to.
        seatInfo.venueId = activity.venue.identifier;
        AppUtils.saveSeat(activity, seatInfo);

        // In checkout mode the counter and checkout flag are added too, and the counters screen is
        // started for a result with request code 0 instead of plainly.
        if(!activity.isCheckout) {
            Intent restaurants = new Intent(activity, CountersActivity.class);
            restaurants.putExtra("stadium", activity.venue);
            restaurants.putExtra("seat_info", seatInfo);
            activity.startActivity(restaurants);
        } else {
            Intent restaurants = new Intent(activity, CountersActivity.class);
            restaurants.putExtra("stadium", activity.venue);
            restaurants.putExtra("seat_info", seatInfo);
            restaurants.putExtra("counter", activity.counter);
            restaurants.putExtra("checkout", activity.isCheckout);
            activity.startActivityForResult(restaurants, 0);
        }
    }
}
