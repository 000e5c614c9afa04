/*
 * Rebuilds DiscoverType values from a parcel by reading an int and using it as an index into
 * values().
 */
package com.bridania.master.discover;

import android.os.Parcel;
import android.os.Parcelable;

final class DiscoverTypeCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        // The int is an enum ordinal, so reordering the constants changes which type an existing
        // parcel restores; an out-of-range value throws ArrayIndexOutOfBoundsException.
        return DiscoverViewAllFragment.DiscoverType.values()[source.readInt()];
    }

    @Override
    public final Object[] newArray(int size) {
        return new DiscoverViewAllFragment.DiscoverType[size];
    }
}
