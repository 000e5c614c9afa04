package org.altbeacon.beacon;

/**
 * Stands in for the AltBeacon library's layout parser (not served here): it keeps the layout
 * string and the manufacturer-data prefix ("m:2-3=0215") it names.
 */
public class BeaconParser {
    String layout;
    String matchingPrefix = "";

    public BeaconParser setBeaconLayout(String beaconLayout) {
        layout = beaconLayout;
        for (String term : beaconLayout.split(",")) {
            if (term.startsWith("m:") && term.contains("=")) {
                matchingPrefix = term.substring(term.indexOf('=') + 1);
            }
        }
        return this;
    }
}
