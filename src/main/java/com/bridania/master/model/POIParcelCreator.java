/*
 * Parcelable creator for POI: createFromParcel rebuilds a POI through its Parcel constructor, and
 * newArray allocates an empty array of the requested size.
 */
package com.bridania.master.model;

import android.os.Parcel;
import android.os.Parcelable;

final class POIParcelCreator implements Parcelable.Creator<POI> {
    @Override
    public final POI createFromParcel(Parcel parcel) {
        return new POI(parcel);
    }

    @Override
    public final POI[] newArray(int i) {
        return new POI[i];
    }
}
