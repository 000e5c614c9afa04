/*
 * Parcelable creator that rebuilds an Event through its Parcel constructor and makes Event arrays
 * of the requested size.
 */
package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;

final class EventCreator implements Parcelable.Creator {
	
	@Override
	public final Object createFromParcel(Parcel source) {
		return new Event(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new Event[size];
	}
}
