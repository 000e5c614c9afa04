/*
 * Parcelable creator that rebuilds a RowNew through its Parcel constructor and allocates RowNew
 * arrays of the requested size.
 */
package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("ALL")
final class RowNewCreator implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new RowNew(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {

        return new RowNew[size];
    }

}
