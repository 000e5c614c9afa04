package org.altbeacon.beacon;

/**
 * Stands in for the AltBeacon library's region (not served here): the beacons whose identifiers
 * equal the given ones (a null identifier matches any), named by a unique id.
 */
public class Region {
    private final String uniqueId;
    private final Identifier[] identifiers;

    public Region(String uniqueId, Identifier id1, Identifier id2, Identifier id3) {
        this.uniqueId = uniqueId;
        this.identifiers = new Identifier[]{id1, id2, id3};
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public Identifier getId1() {
        return identifiers[0];
    }

    public Identifier getId2() {
        return identifiers[1];
    }

    public Identifier getId3() {
        return identifiers[2];
    }

    public boolean matchesBeacon(Beacon beacon) {
        for (int i = 0; i < identifiers.length; i++) {
            if (identifiers[i] == null) {
                continue;
            }
            if (i >= beacon.getIdentifiers().size() || !identifiers[i].equals(Identifier.parse(beacon.getIdentifiers().get(i)))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Region && ((Region) other).uniqueId.equals(uniqueId);
    }

    @Override
    public int hashCode() {
        return uniqueId.hashCode();
    }
}
