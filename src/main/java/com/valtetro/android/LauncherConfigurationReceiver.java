package com.valtetro.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

/**
 * Loads the launcher's events once the session's configuration has downloaded; a failed download
 * closes the launcher with the download's message.
 */
final class LauncherConfigurationReceiver extends BroadcastReceiver {
    final LauncherActivity activity;
    final Double longitude;
    final Double latitude;

    LauncherConfigurationReceiver(LauncherActivity activity, Double longitude, Double latitude) {
        this.activity = activity;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(this);
        // A failed refresh still leaves a saved configuration in place.
        if (SessionManager.getInstance(activity).settings != null) {
            activity.loadEvents(longitude, latitude);
        } else {
            Toast.makeText(activity, "There was error during retrieving configuration data. Please try again later.",
                    Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }
}
