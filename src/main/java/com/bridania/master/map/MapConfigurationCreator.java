/*
 * Rebuilds MapConfiguration objects from a Parcel for its CREATOR, through the package-private
 * constructor, and allocates typed arrays for parcelled lists.
 */
package com.bridania.master.map;

import android.os.Parcel;
import android.os.Parcelable;

final class MapConfigurationCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {return new MapConfiguration(source, (byte)0);}

	@Override
	public final Object[] newArray(int size) {return new MapConfiguration[size];}
}
