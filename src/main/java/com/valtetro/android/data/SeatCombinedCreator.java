/*
 * Parcelable creator that rebuilds a SeatCombined through its Parcel constructor and allocates
 * SeatCombined arrays of the requested size.
 */
package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("ALL")
final class SeatCombinedCreator implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new SeatCombined(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {

        return new SeatCombined[size];
    }

}
