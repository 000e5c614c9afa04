/*
 * Reloads the fast-order item list on pull-to-refresh. With a seat it requests items by venue,
 * section, row, seat and counter; otherwise it uses venue and counter only. Both requests carry
 * the session API token, and each callback stops the refresh indicator and updates the list.
 */
package com.valtetro.android;

import android.support.v4.widget.SwipeRefreshLayout;

import com.valtetro.android.rest.ApiManager;

final class FastOrderRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final FastOrderActivity activity;

    FastOrderRefreshListener(FastOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        // A null seatInfo, or one whose hasSeat returns false, takes the request without a seat.
        if ((this.activity.seatInfo != null) && (this.activity.seatInfo.hasSeat())) {
            // Each identifier is sent as text through String.valueOf, so a section of 12 goes as
            // "12". venue and counter must be non-null.
            ApiManager.getVenueApi(activity).getAllItemsWithSeat
                    (String.valueOf(this.activity.venue.identifier), String.valueOf
                                    (this.activity.seatInfo.section),
                            String.valueOf(this.activity.seatInfo.row),
                            String.valueOf(this.activity.seatInfo.seat),
                            String.valueOf(
                                    this.activity.counter.identifier),
                            SessionManager.getInstance(activity).settings.apiToken,
                            new FastOrderSeatItemsCallback(this));
        } else {
            ApiManager.getVenueApi(activity).getAllItemsWithoutSeat
                    (String.valueOf(this.activity.venue.identifier),
                            String.valueOf(
                                    this.activity.counter.identifier),
                            SessionManager.getInstance(activity).settings.apiToken,
                            new FastOrderNoSeatItemsCallback(this));
        }
    }
}
