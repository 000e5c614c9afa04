/*
 * Parcelable creator that rebuilds an Item through its Parcel constructor and makes Item arrays of
 * the requested size.
 */
package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		return new Item(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new Item[size];
	}
}
