/*
 * Swipe-to-refresh handler. It sets activity.loading, which the vendor callbacks check before
 * stopping the spinner, then calls readExtras.
 */
package com.valtetro.android;

import android.support.v4.widget.SwipeRefreshLayout;

final class CountersRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CountersActivity activity;

    CountersRefreshListener(CountersActivity countersActivity) {
        activity = countersActivity;
    }

    @Override
    public final void onRefresh() {
        activity.loading = true;
        activity.readExtras();
    }
}
