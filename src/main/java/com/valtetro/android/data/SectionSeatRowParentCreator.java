/*
 * Parcelable creator that rebuilds a SectionSeatRowParent through its Parcel constructor and
 * allocates SectionSeatRowParent arrays of the requested size.
 */
package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("ALL")
final class SectionSeatRowParentCreator implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new SectionSeatRowParent(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {

        return new SectionSeatRowParent[size];
    }

}
