/*
 * Wires up the map once the hosting activity exists. It fetches the GoogleMap if the root fragment
 * has none and creates the pin and overlay managers only if they are missing. It then registers
 * the root fragment as the map's camera, info window, click and load listener, and applies the
 * hybrid type and gesture settings from map preferences.
 */
package com.bridania.master.map.pro;

import android.os.Bundle;

import com.bridania.master.FeatureToggleIds;
import com.bridania.master.settings3.PreferencesRegistry;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;

final class ProMapSetupFragment extends SupportMapFragment {

    final ProRootMapFragment rootFragment;

    ProMapSetupFragment(final ProRootMapFragment rootFragment) {
        this.rootFragment = rootFragment;
    }

    public final void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);

        // getMap can still return null before the map is ready, in which case nothing else is
        // configured on this call.
        if (this.rootFragment.map == null) {
            this.rootFragment.map = this.rootFragment.mapFragment.getMap();
        }

        if (this.rootFragment.map != null) {
            // Existing managers are kept, so a repeated call does not replace them or their state.
            if (this.rootFragment.pinManager == null) {
                this.rootFragment.pinManager = this.rootFragment.getPinManager();
            }

            if (this.rootFragment.overlayManager == null) {
                this.rootFragment.overlayManager = this.rootFragment.getOverlayManager();
            }

            final GoogleMap map = this.rootFragment.map;

            map.setOnCameraChangeListener(this.rootFragment);
            map.setOnInfoWindowClickListener(this.rootFragment);
            map.setOnMapClickListener(this.rootFragment);
            map.setOnMapLoadedCallback(this.rootFragment);

            // Without the hybrid preference the map keeps whatever type it already has.
            if (PreferencesRegistry.getMapPrefs().isHybridMap()) {
                map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            }

            final UiSettings uiSettings = map.getUiSettings();
            final boolean tiltEnabled = PreferencesRegistry.getMapPrefs()
                    .getBooleanRes(FeatureToggleIds.MP_TILT_GESTURE_ENABLED);
            uiSettings.setTiltGesturesEnabled(tiltEnabled);
            final boolean rotateEnabled = PreferencesRegistry.getMapPrefs()
                    .getBooleanRes(FeatureToggleIds.MP_ROTATE_GESTURE_ENABLED);
            uiSettings.setRotateGesturesEnabled(rotateEnabled);
        }
    }

}
