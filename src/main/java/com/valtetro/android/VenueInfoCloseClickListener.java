/*
 * Click handler that closes the venue info screen by finishing the VenueInfoActivity it was built
 * with.
 */
package com.valtetro.android;

import android.view.View;

final class VenueInfoCloseClickListener implements View.OnClickListener {
    final VenueInfoActivity activity;

    VenueInfoCloseClickListener(VenueInfoActivity venueInfoActivity) {
        this.activity = venueInfoActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
