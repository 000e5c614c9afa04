/*
 * Parcelable creator that rebuilds an AlcoholInfo through its Parcel constructor and allocates
 * AlcoholInfo arrays of the requested size.
 */
package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("ALL")
final class AlcoholInfoCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new AlcoholInfo(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new AlcoholInfo[size];
    }

}
