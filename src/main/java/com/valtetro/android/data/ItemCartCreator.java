/*
 * Parcelable creator that rebuilds an ItemCart through its Parcel constructor and makes ItemCart
 * arrays of the requested size.
 */
package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemCartCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		return new ItemCart(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new ItemCart[size];
	}
}
