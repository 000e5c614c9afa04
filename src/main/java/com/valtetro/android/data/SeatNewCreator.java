/*
 * Parcelable creator that rebuilds a SeatNew through its Parcel constructor and allocates SeatNew
 * arrays of the requested size.
 */
package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("ALL")
final class SeatNewCreator implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new SeatNew(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {

        return new SeatNew[size];
    }

}
