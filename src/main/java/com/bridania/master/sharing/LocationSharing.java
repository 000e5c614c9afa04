package com.bridania.master.sharing;

import com.bridania.master.FeatureToggleIds;
import com.bridania.master.settings3.PreferencesRegistry;

/**
 * Sharing the device's location with Facebook friends: offered when the festival enables it, and
 * on once the user turns it on.
 */
public final class LocationSharing {

    private LocationSharing() {
    }

    public static boolean isAvailable() {
        return PreferencesRegistry.getCorePrefs().getBooleanRes(FeatureToggleIds.GP_SHARING_LOCATION_ENABLED);
    }

    public static boolean isEnabled() {
        return PreferencesRegistry.getCorePrefs().isLocationEnabled();
    }

    public static void setEnabled(boolean enabled) {
        PreferencesRegistry.getCorePrefs().setLocationEnabled(enabled);
    }

    public static void toggle() {
        setEnabled(!isEnabled());
    }
}
