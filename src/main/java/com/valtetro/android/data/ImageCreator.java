/*
 * Parcelable creator that rebuilds an Image through its Parcel constructor and makes Image arrays
 * of the requested size.
 */
package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		return new Image(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new Image[size];
	}
}
