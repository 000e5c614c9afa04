/*
 * Parcelable creator that rebuilds an AdditionalItem through its Parcel constructor and allocates
 * AdditionalItem arrays of the requested size.
 */
package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("ALL")
final class AdditionalItemCreator implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new AdditionalItem(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {

        return new AdditionalItem[size];
    }

}
