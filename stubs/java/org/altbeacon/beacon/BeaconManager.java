package org.altbeacon.beacon;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the AltBeacon library's manager (not served here): one per application, holding
 * the registered layout parsers.
 */
public class BeaconManager {
    private static BeaconManager instance;
    private final List<BeaconParser> parsers = new ArrayList<BeaconParser>();

    public static BeaconManager getInstanceForApplication(Context context) {
        if (instance == null) {
            instance = new BeaconManager();
        }
        return instance;
    }

    public List<BeaconParser> getBeaconParsers() {
        return parsers;
    }
}
