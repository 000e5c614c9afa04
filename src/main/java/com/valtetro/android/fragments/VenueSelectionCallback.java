package com.valtetro.android.fragments;

import com.valtetro.android.VenueItemsCallback;
import com.valtetro.android.data.Item;
import com.valtetro.android.data.Venue;

import java.util.ArrayList;

/**
 * Runs after the venue is refetched for a new seat or counter.
 */
final class VenueSelectionCallback implements VenueItemsCallback {
    final SeatSelectionListener parent;

    VenueSelectionCallback(SeatSelectionListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onVenueLoaded(Venue venue, ArrayList<Item> loadedItems) {
        // The new venue replaces the old one and the cart is reset. onLoadingChanged(true) is
        // called last, after the host and totals are updated.
        parent.fragment.venue = venue;
        parent.fragment.cartInfo.reset();
        parent.fragment.cartAdapter.notifyDataSetChanged();
        parent.fragment.host.onCartSaved(parent.fragment.cartInfo);
        parent.fragment.updateTotals();
        parent.fragment.checkoutCallbacks.onLoadingChanged(true);
    }
}
