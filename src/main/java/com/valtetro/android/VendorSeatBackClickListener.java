/*
 * Leaves the stored venue, vendor and seat screen for the venue list when a venue is loaded, or
 * for the events list when only an event is, finishing the current screen either way.
 */
package com.valtetro.android;

import android.content.Intent;
import android.view.View;

final class VendorSeatBackClickListener implements View.OnClickListener {
    StoredVenueVendorSeatActivity activity;

    VendorSeatBackClickListener(StoredVenueVendorSeatActivity storedVenueVendorSeatActivity){
        activity = storedVenueVendorSeatActivity;
    }

    @Override
    public void onClick(View view) {
        if(activity.venue != null){
            Intent intent = new Intent(activity,VenuesActivity.class);
            // Both destinations receive the same flag set to true.
            intent.putExtra("block_using_first_venue_on_the_list",true) ;
            activity.startActivity(intent);
            activity.finish();
        } else if(activity.event!=null){
            Intent intent = new Intent(activity,EventsActivity.class);
            intent.putExtra("block_using_first_venue_on_the_list",true) ;
            activity.startActivity(intent);
            activity.finish();
        }

    }
}
