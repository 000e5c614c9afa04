/*
 * Applies freshly loaded venue items to MenuFragment. It swaps in the new venue and items, updates
 * the venue counts, selects the default category, and then reports the loading state to the cart
 * host.
 */
package com.valtetro.android.fragments;

import com.valtetro.android.VenueItemsCallback;
import com.valtetro.android.data.Item;
import com.valtetro.android.data.Venue;

import java.util.ArrayList;

final class MenuDataCallback implements VenueItemsCallback {

    final MenuFragment fragment;

    MenuDataCallback(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onVenueLoaded(Venue venue, ArrayList<Item> loadedItems) {
        // carry the cart quantities of already loaded items over to the fresh list
        for (int i = 0; i < loadedItems.size(); ++i) {
            for (int j = 0; j < this.fragment.items.size(); ++j) {
                // Items are matched by id. For example, if old item 7 had cartQuantity 2, new item
                // 7 gets 2. A new item with no match keeps the quantity it was loaded with.
                if (loadedItems.get(i).id == this.fragment.items.get(j).id) {
                    loadedItems.get(i).cartQuantity = this.fragment.items.get(j).cartQuantity;
                    break;
                }
            }
        }

        this.fragment.venue = venue;
        this.fragment.items = loadedItems;
        MenuFragment.updateVenueCounts(this.fragment, loadedItems);
        this.fragment.selectDefaultCategory();
        // Loading is reported as finished only when the venue has food or drinks; with neither,
        // true is reported.
        if (this.fragment.venue.foodCount > 0 || this.fragment.venue.drinkCount > 0) {
            this.fragment.cartHost.onLoadingChanged(false);
        } else {
            this.fragment.cartHost.onLoadingChanged(true);
        }

    }
}
