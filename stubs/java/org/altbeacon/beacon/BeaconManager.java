package org.altbeacon.beacon;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the AltBeacon library's manager (not served here): one per application, holding
 * the registered layout parsers, the monitored regions and their notifiers. The device's side is
 * hear: a run or a test makes a beacon heard by the radio (in range) or no longer heard, and each
 * monitored region it matches is entered or left, as the library's scans decide.
 */
public class BeaconManager {
    private static BeaconManager instance;
    private final List<BeaconParser> parsers = new ArrayList<BeaconParser>();
    private final List<MonitorNotifier> notifiers = new ArrayList<MonitorNotifier>();
    /** The monitored regions, each with whether the device is inside it. */
    private final Map<Region, Boolean> regions = new LinkedHashMap<Region, Boolean>();
    private final List<Beacon> inRange = new ArrayList<Beacon>();

    public static BeaconManager getInstanceForApplication(Context context) {
        if (instance == null) {
            instance = new BeaconManager();
        }
        return instance;
    }

    public List<BeaconParser> getBeaconParsers() {
        return parsers;
    }

    public void addMonitorNotifier(MonitorNotifier notifier) {
        if (!notifiers.contains(notifier)) {
            notifiers.add(notifier);
        }
    }

    public boolean removeMonitorNotifier(MonitorNotifier notifier) {
        return notifiers.remove(notifier);
    }

    public Collection<Region> getMonitoredRegions() {
        return new ArrayList<Region>(regions.keySet());
    }

    public void startMonitoring(Region region) {
        regions.put(region, false);
        update();
    }

    public void stopMonitoring(Region region) {
        regions.remove(region);
    }

    /**
     * The device's side: the radio hears this beacon (inRange) or stops hearing it.
     *
     * @return whether the beacon matches a monitored region
     */
    public static boolean hear(Beacon beacon, boolean inRange) {
        if (instance == null) {
            return false;
        }
        for (Beacon heard : new ArrayList<Beacon>(instance.inRange)) {
            List<String> ids = heard.getIdentifiers();
            if (new Region("", Identifier.parse(ids.get(0)), Identifier.parse(ids.get(1)), Identifier.parse(ids.get(2))).matchesBeacon(beacon)) {
                instance.inRange.remove(heard);
            }
        }
        if (inRange) {
            instance.inRange.add(beacon);
        }
        boolean matched = false;
        for (Region region : instance.regions.keySet()) {
            matched |= region.matchesBeacon(beacon);
        }
        instance.update();
        return matched;
    }

    /** Enters each region that a heard beacon matches and leaves each that none matches any more. */
    private void update() {
        for (Region region : new ArrayList<Region>(regions.keySet())) {
            boolean inside = false;
            for (Beacon beacon : inRange) {
                inside |= region.matchesBeacon(beacon);
            }
            if (regions.containsKey(region) && regions.get(region) != inside) {
                regions.put(region, inside);
                for (MonitorNotifier notifier : new ArrayList<MonitorNotifier>(notifiers)) {
                    if (inside) {
                        notifier.didEnterRegion(region);
                    } else {
                        notifier.didExitRegion(region);
                    }
                    notifier.didDetermineStateForRegion(inside ? MonitorNotifier.INSIDE : MonitorNotifier.OUTSIDE, region);
                }
            }
        }
    }
}
