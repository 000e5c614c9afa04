package com.bridania.master.proximity.manager.beacon;

import android.content.Context;

import com.bridania.master.FeatureToggleIds;
import com.bridania.master.proximity.ProximityCallback;
import com.bridania.master.proximity.model.ProximityBeacon;
import com.bridania.master.settings3.PreferencesRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the beacon regions of the proximity rules. The beacon radio reports region entries and
 * exits through onRegionEvent, which triggers every rule listening for that beacon.
 */
public class BeaconRegionManager {

    final Context context;
    final ProximityCallback callback;
    private final List<ProximityBeacon> beacons = new ArrayList<>();

    public BeaconRegionManager(Context context, ProximityCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public static boolean isFrameworkEnabled() {
        return PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_BEACON_FRAMEWORK_ENABLED);
    }

    /**
     * Replaces the watched beacons.
     */
    public void startMonitoring(List<ProximityBeacon> beacons) {
        this.beacons.clear();
        this.beacons.addAll(beacons);
    }

    /**
     * uuid is compared ignoring case; each matching beacon's rule is triggered once.
     */
    public void onRegionEvent(String uuid, int major, int minor, boolean entry) {
        if (!isFrameworkEnabled()) {
            return;
        }
        for (ProximityBeacon beacon : new ArrayList<>(beacons)) {
            if (beacon.uuid.equalsIgnoreCase(uuid) && beacon.major == major && beacon.minor == minor) {
                callback.onRuleTriggered(String.valueOf(beacon.ruleId), entry, 0);
            }
        }
    }
}
