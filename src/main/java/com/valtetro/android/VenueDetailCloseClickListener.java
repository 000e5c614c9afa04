/*
 * Close button on the venue detail screen. A click calls closeVenueDetail but does not finish the
 * activity, unlike the closing paths in EventDetailCallback.
 */
package com.valtetro.android;

import android.view.View;

final class VenueDetailCloseClickListener implements View.OnClickListener {
    final EventVenueDetailActivity activity;

    VenueDetailCloseClickListener(EventVenueDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.closeVenueDetail();
    }
}
