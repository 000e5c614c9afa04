package com.bridania.master.map.pro.roadtrip.detail;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Backs ProRoadtripPinRequester.RoadtripType.CREATOR. Each type is rebuilt through the Parcel
 * constructor, which reads in write order.
 */
final class TypeCreator implements Parcelable.Creator {

	@Override
    public final Object createFromParcel(Parcel parcel) {
        return new ProRoadtripPinRequester.RoadtripType(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ProRoadtripPinRequester.RoadtripType[size];
    }
}
