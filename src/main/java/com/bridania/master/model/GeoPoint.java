/*
 * Mutable coordinate pair; a zero in either coordinate makes isValid return false.
 */
package com.bridania.master.model;

public final class GeoPoint {

    public double latitude = 0;
    public double longitude = 0;

    public final boolean isValid() {
        return 0 != latitude && 0 != longitude;
    }
}
