/*
 * Applies freshly loaded venue items to MerchFragment. It clears the selected category first, then
 * stores the items and venue, updates the counts, repopulates the views and stops the swipe
 * refresh. Loading is reported as finished only when merchCount is above zero.
 */
package com.valtetro.android.fragments;

import com.valtetro.android.VenueItemsCallback;
import com.valtetro.android.data.Item;
import com.valtetro.android.data.Venue;

import java.util.ArrayList;

final class MerchDataCallback implements VenueItemsCallback {
    final MerchFragment fragment;

    MerchDataCallback(MerchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onVenueLoaded(Venue venue, ArrayList<Item> loadedItems) {
        this.fragment.category = null;
        this.fragment.items = loadedItems;
        this.fragment.venue = venue;
        MerchFragment.updateItemCounts(this.fragment, loadedItems);
        this.fragment.populate();
        this.fragment.swipeRefresh.setRefreshing(false);
        if(this.fragment.venue.merchCount > 0) {
            this.fragment.venueCallbacks.onLoadingChanged(false);
        } else {
            this.fragment.venueCallbacks.onLoadingChanged(true);
        }
    }
}
