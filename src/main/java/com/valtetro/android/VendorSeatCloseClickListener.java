/*
 * Closes the stored venue, vendor and seat screen by finishing its activity on click, without
 * setting a result.
 */
package com.valtetro.android;

import android.view.View;

final class VendorSeatCloseClickListener implements View.OnClickListener {

    StoredVenueVendorSeatActivity activity;

    VendorSeatCloseClickListener(StoredVenueVendorSeatActivity storedVenueVendorSeatActivity){
        activity = storedVenueVendorSeatActivity;
    }

    @Override public void onClick(View v) {
        activity.finish();
        //handles close click events
    }
}
