/*
 * Reacts to the outcome of starting beacon advertising. It writes the is_beacon_advertising
 * preference and shows ON or OFF in the beacons_status view, so the stored state and the menu
 * label agree.
 */
package com.valtetro.android;

import android.widget.TextView;

final class BeaconCallback implements AdvertiseListener {
    final MenuBaseActivity activity;

    BeaconCallback(MenuBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdvertiseFailed() {
        ((TextView) activity.findViewById(R.id.beacons_status)).setText("OFF");
        PrefsHelper.putBoolean(activity, "is_beacon_advertising", Boolean.valueOf(false));
    }

    @Override
    public final void onAdvertiseStarted() {
        // A successful start also clears the first_time flag, while a failure leaves it as it was.
        PrefsHelper.putBoolean(activity, "first_time", Boolean.valueOf(false));
        PrefsHelper.putBoolean(activity, "is_beacon_advertising", Boolean.valueOf(true));
        ((TextView) activity.findViewById(R.id.beacons_status)).setText("ON");
    }
}
