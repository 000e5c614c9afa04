/*
 * Click handler that steps the user through location prerequisites for the timeline: if location
 * services are off it opens the system location settings; otherwise, if fine-location permission
 * is missing, the fragment requests it.
 */
package com.bridania.master.timeline;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.bridania.master.util.PermissionUtils;

final class LocationSettingsListener implements View.OnClickListener {

    final TimelineWebViewFragment webViewFragment;

    LocationSettingsListener(TimelineWebViewFragment webViewFragment) {
        this.webViewFragment = webViewFragment;
    }

    @Override
    public final void onClick(View v) {
        if (!webViewFragment.isLocationEnabled()) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // When location is off, this click only opens settings; a missing permission is dealt
            // with on a later click once location is on.
            webViewFragment.startActivity(intent);
        } else if (!PermissionUtils.hasFineLocationPermission(webViewFragment.getContext())) {
            if (!PermissionUtils.hasFineLocationPermission(webViewFragment.getContext())) {
                // 123 is the request code of the location permission request
                webViewFragment.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 123);
            }
        }
    }
}
