/*
 * Click listener whose handler does nothing, so clicks on its view trigger no action.
 */
package com.valtetro.android;

import android.view.View;

final class EventVenueDetailNoOpClickListener implements
        View.OnClickListener {
    final EventVenueDetailActivity activity;

    EventVenueDetailNoOpClickListener(EventVenueDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
    }
}
