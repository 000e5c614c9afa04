/*
 * Click handler whose onClick is empty. The view it is set on takes taps without acting on them.
 */
package com.valtetro.android;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    final EventVenueDetailActivity activity;
    NoOpClickListener(EventVenueDetailActivity eventVenueDetailActivity) {
        activity = eventVenueDetailActivity;
    }

    @Override
    public final void onClick(View v) {
    }
}
