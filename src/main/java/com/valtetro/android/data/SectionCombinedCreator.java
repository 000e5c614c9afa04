/*
 * Parcelable creator that rebuilds a SectionCombined through its Parcel constructor and allocates
 * SectionCombined arrays of the requested size.
 */
package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("ALL")
final class SectionCombinedCreator implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new SectionCombined(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {

        return new SectionCombined[size];
    }

}
