/*
 * Parcelable creator that rebuilds a LevelCombined through its Parcel constructor and makes
 * LevelCombined arrays of the requested size.
 */
package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;

final class LevelCombinedCreator implements Parcelable.Creator {
	
	@Override
	public final Object createFromParcel(Parcel source) {
		return new LevelCombined(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new LevelCombined[size];
	}
}
