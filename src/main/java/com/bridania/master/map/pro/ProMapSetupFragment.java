package com.bridania.master.map.pro;

import android.os.Bundle;
import android.os.RemoteException;

import com.bridania.master.FeatureToggleIds;
import com.bridania.master.settings3.PreferencesRegistry;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.a.ay;
import com.google.android.gms.maps.a.bh;
import com.google.android.gms.maps.a.bw;
import com.google.android.gms.maps.a.bz;
import com.google.android.gms.maps.ae;

/**
 * Map fragment that wires the root fragment into the map once the activity exists.
 */
final class ProMapSetupFragment extends SupportMapFragment {

    final ProRootMapFragment rootFragment;

    ProMapSetupFragment(final ProRootMapFragment rootFragment) {
        this.rootFragment = rootFragment;
    }

    /**
     * Runs only after super.onActivityCreated. The map is fetched only if not already set. Without
     * a map, no listeners, managers or settings are applied.
     */
    public final void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);

        if (this.rootFragment.map == null) {
            this.rootFragment.map = this.rootFragment.mapFragment.a();
        }

        if (this.rootFragment.map != null) {
            // Pin and overlay managers are created once and reused on later calls.
            if (this.rootFragment.pinManager == null) {
                this.rootFragment.pinManager = this.rootFragment.getPinManager();
            }

            if (this.rootFragment.overlayManager == null) {
                this.rootFragment.overlayManager = this.rootFragment.getOverlayManager();
            }

            // Each map call below may throw RemoteException. It is rethrown inside a new unchecked
            // exception, so one failed call ends setup.
            final com.google.android.gms.maps.c_2 map = this.rootFragment.map;

            // The root fragment is registered as the map's listeners directly on the map delegate.
            try {
                if (this.rootFragment == null) {
                    map.a.a((bz) null);
                } else {
                    map.a.a(new com.google.android.gms.maps.e_2(map, this.rootFragment));
                }
            } catch (final RemoteException e) {
                throw new com.google.android.gms.maps.model.g(e);
            }
            try {
                if (this.rootFragment == null) {
                    map.a.a((bh) null);
                } else {
                    map.a.a(new com.google.android.gms.maps.f(map, this.rootFragment));
                }
            } catch (final RemoteException e) {
                throw new com.google.android.gms.maps.model.g(e);
            }
            try {
                if (this.rootFragment == null) {
                    map.a.a((ay) null);
                } else {
                    map.a.a(new com.google.android.gms.maps.d_2(map, this.rootFragment));
                }
            } catch (final RemoteException e) {
                throw new com.google.android.gms.maps.model.g(e);
            }
            try {
                if (this.rootFragment == null) {
                    map.a.a((bw) null);
                } else {
                    map.a.a(new com.google.android.gms.maps.g(map, this.rootFragment));
                }
            } catch (final RemoteException e) {
                throw new com.google.android.gms.maps.model.g(e);
            }

            // This map type call is made only when the hybrid-map preference is on. Otherwise the
            // map keeps its current type.
            if (PreferencesRegistry.getMapPrefs().isHybridMap()) {
                try {
                    map.a.a(4);
                } catch (final RemoteException e) {
                    throw new com.google.android.gms.maps.model.g(e);
                }
            }

            // Tilt and rotate gestures follow their feature toggles and are set on every call,
            // whether the toggle is on or off.
            final ae uiSettings = map.e();
            final boolean tiltEnabled = PreferencesRegistry.getMapPrefs()
                    .getBooleanRes(FeatureToggleIds.MP_TILT_GESTURE_ENABLED);
            try {
                uiSettings.a.f(tiltEnabled);
            } catch (final RemoteException e) {
                throw new com.google.android.gms.maps.model.g(e);
            }
            final boolean rotateEnabled = PreferencesRegistry.getMapPrefs()
                    .getBooleanRes(FeatureToggleIds.MP_ROTATE_GESTURE_ENABLED);
            try {
                uiSettings.a.g(rotateEnabled);
            } catch (final RemoteException e) {
                throw new com.google.android.gms.maps.model.g(e);
            }
        }
    }

}
