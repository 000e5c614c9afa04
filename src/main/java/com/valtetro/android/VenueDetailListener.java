/*
 * Reports a selected venue's callback and changes in loading-indicator visibility.
 */
package com.valtetro.android;

public interface VenueDetailListener {
    void onVenueSelected(VenueItemsCallback venueCallback);

    void onLoadingChanged(boolean loadingIndicatorVisible);
}
