/*
 * Click handler bound to a VenueInfoActivity with an empty onClick, so clicking its view does
 * nothing.
 */
package com.valtetro.android;

import android.view.View;

final class VenueInfoIdleClickListener implements View.OnClickListener {
    final VenueInfoActivity activity;

    VenueInfoIdleClickListener(VenueInfoActivity venueInfoActivity) {
        this.activity = venueInfoActivity;
    }

    @Override
    public final void onClick(View v) {

    }
}
