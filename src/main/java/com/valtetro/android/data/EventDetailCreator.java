/*
 * Parcelable creator that rebuilds an EventDetail through its Parcel constructor and makes
 * EventDetail arrays of the requested size.
 */
package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;

final class EventDetailCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		return new EventDetail(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new EventDetail[size];
	}
}
