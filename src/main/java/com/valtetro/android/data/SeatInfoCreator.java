/*
 * Parcelable creator that rebuilds a SeatInfo through its Parcel constructor and allocates
 * SeatInfo arrays of the requested size.
 */
package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("ALL")
final class SeatInfoCreator implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new SeatInfo(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {

        return new SeatInfo[size];
    }

}
