/*
 * Parcelable creator that rebuilds an ItemImageDescriptor through its Parcel constructor and makes
 * ItemImageDescriptor arrays of the requested size.
 */
package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemImageDescriptorCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		return new ItemImageDescriptor(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new ItemImageDescriptor[size];
	}
}
