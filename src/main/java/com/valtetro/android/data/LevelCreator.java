/*
 * Parcelable creator that rebuilds a Level through its Parcel constructor and makes Level arrays
 * of the requested size.
 */
package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;

final class LevelCreator implements Parcelable.Creator {
	
	@Override
	public final Object createFromParcel(Parcel source) {
		return new Level(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new Level[size];
	}
}
