/*
 * Back button on the fast-order screen. A click runs the activity's normal back handling through
 * onBackPressed.
 */
package com.valtetro.android;

import android.view.View;

final class FastOrderBackClickListener implements View.OnClickListener {
    final FastOrderActivity activity;

    FastOrderBackClickListener(FastOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
