/*
 * Parcelable creator that rebuilds a LevelParent through its Parcel constructor and makes
 * LevelParent arrays of the requested size.
 */
package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;

final class LevelParentCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		return new LevelParent(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new LevelParent[size];
	}
}
