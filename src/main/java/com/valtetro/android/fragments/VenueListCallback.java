/*
 * Receives the list of venues once it has been loaded.
 */
package com.valtetro.android.fragments;

import com.valtetro.android.data.Venue;

import java.util.ArrayList;

public interface VenueListCallback {
    void onVenuesLoaded(ArrayList<Venue> venues);
}
