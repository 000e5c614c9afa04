/*
 * Retry dialog listener for a failed venue lookup: success reloads the same venue id, failure
 * closes the venues list.
 */
package com.valtetro.android;

final class VenueRetryCallback implements ResultListener {
    final VenueLookupCallback parent;

    VenueRetryCallback(VenueLookupCallback callback) {
        this.parent = callback;
    }

    @Override
    public final void onSuccess() {
        parent.venuesActivity.loadVenue(parent.venueId);
    }

    @Override
    public final void onFailure() {
        parent.venuesActivity.finish();
    }
}
