// Stand-in for Google Play services maps (com.google.android.gms.maps.model): a street-view camera
// orientation, with the parcel reader (CREATOR.a) the maps Binder stub dk calls.
package com.google.android.gms.maps.model;

import android.os.Parcel;

public final class StreetViewPanoramaOrientation {
    public static final ParcelReader CREATOR = new ParcelReader();
    public final float tilt;
    public final float bearing;

    public StreetViewPanoramaOrientation(float tilt, float bearing) {
        this.tilt = tilt;
        this.bearing = bearing;
    }

    public static final class ParcelReader {
        public StreetViewPanoramaOrientation a(Parcel in) {
            return new StreetViewPanoramaOrientation(in.readFloat(), in.readFloat());
        }
    }
}
