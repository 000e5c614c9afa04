/*
 * Receives a venue together with its list of items once both are available.
 */
package com.valtetro.android;

import com.valtetro.android.data.Item;
import com.valtetro.android.data.Venue;

import java.util.ArrayList;

public interface VenueItemsCallback {
    public abstract void onVenueLoaded(Venue stadium, ArrayList<Item> items);
}
