package com.valtetro.android.dialogs;

import android.location.Location;

/**
 * Receives the result of a LocationHelper lookup; the location is null when none could be had.
 */
public interface LocationCallback {
    void onLocationReceived(Location location);
}
