package com.bridania.master.proximity.manager.beacon;

import android.content.Context;

import com.bridania.master.FeatureToggleIds;
import com.bridania.master.proximity.ProximityCallback;
import com.bridania.master.proximity.model.ProximityBeacon;
import com.bridania.master.settings3.PreferencesRegistry;

import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.MonitorNotifier;
import org.altbeacon.beacon.Region;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Watches the beacon regions of the proximity rules: each distinct beacon is a region monitored by the beacon
 * library, whose entries and exits reach onRegionEvent, which triggers every rule listening for that
 * beacon.
 */
public class BeaconRegionManager implements MonitorNotifier {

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
     * Replaces the watched beacons and their monitored regions.
     */
    public void startMonitoring(List<ProximityBeacon> beacons) {
        this.beacons.clear();
        this.beacons.addAll(beacons);
        BeaconManager beaconManager = BeaconManager.getInstanceForApplication(context);
        beaconManager.addMonitorNotifier(this);
        for (Region region : beaconManager.getMonitoredRegions()) {
            beaconManager.stopMonitoring(region);
        }
        Set<String> monitored = new HashSet<>();
        for (ProximityBeacon beacon : beacons) {
            if (!monitored.add(beacon.uuid.toLowerCase(Locale.ROOT) + ":" + beacon.major + ":" + beacon.minor)) {
                continue;
            }
            beaconManager.startMonitoring(new Region(String.valueOf(beacon.id), Identifier.parse(beacon.uuid),
                    Identifier.fromInt(beacon.major), Identifier.fromInt(beacon.minor)));
        }
    }

    @Override
    public void didEnterRegion(Region region) {
        onRegionEvent(region.getId1().toString(), region.getId2().toInt(), region.getId3().toInt(), true);
    }

    @Override
    public void didExitRegion(Region region) {
        onRegionEvent(region.getId1().toString(), region.getId2().toInt(), region.getId3().toInt(), false);
    }

    @Override
    public void didDetermineStateForRegion(int state, Region region) {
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
