package org.altbeacon.beacon;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the AltBeacon library's beacon (not served here): the identifiers, manufacturer,
 * power and data fields a transmitter advertises.
 */
public class Beacon {
    final List<String> identifiers = new ArrayList<String>();
    int manufacturer;
    int txPower;
    List<Long> dataFields = new ArrayList<Long>();

    public List<String> getIdentifiers() {
        return identifiers;
    }

    public static class Builder {
        private final Beacon beacon = new Beacon();
        private String id1;
        private String id2;
        private String id3;

        public Builder setId1(String id) {
            id1 = id;
            return this;
        }

        public Builder setId2(String id) {
            id2 = id;
            return this;
        }

        public Builder setId3(String id) {
            id3 = id;
            return this;
        }

        public Builder setManufacturer(int manufacturer) {
            beacon.manufacturer = manufacturer;
            return this;
        }

        public Builder setTxPower(int txPower) {
            beacon.txPower = txPower;
            return this;
        }

        public Builder setDataFields(List<Long> dataFields) {
            beacon.dataFields = dataFields;
            return this;
        }

        public Beacon build() {
            for (String id : new String[]{id1, id2, id3}) {
                if (id != null) {
                    beacon.identifiers.add(id);
                }
            }
            return beacon;
        }
    }
}
