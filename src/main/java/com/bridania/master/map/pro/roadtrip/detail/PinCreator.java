package com.bridania.master.map.pro.roadtrip.detail;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Backs ProRoadtripPinRequester.RoadtripPin.CREATOR. Each pin is rebuilt through the Parcel
 * constructor, in write order.
 */
final class PinCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new ProRoadtripPinRequester.RoadtripPin(parcel);
	}

	@Override
	public final Object[] newArray(int size) {
		return new ProRoadtripPinRequester.RoadtripPin[size];
	}
}
