/*
 * Parcelable creator that rebuilds a RowCombined through its Parcel constructor and allocates
 * RowCombined arrays of the requested size.
 */
package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("ALL")
final class RowCombinedCreator implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new RowCombined(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {

        return new RowCombined[size];
    }

}
