/*
 * Click handler on the venue detail screen that toggles the sliding menu open or closed on each
 * tap.
 */
package com.valtetro.android;

import android.view.View;

final class VenueActionClickListener implements View.OnClickListener {
    final EventVenueDetailActivity activity;
    VenueActionClickListener(EventVenueDetailActivity eventVenueDetailActivity) {
        activity = eventVenueDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.slidingMenuHelper.slidingMenu.toggle();
    }
}
