/*
 * Parcelable creator that rebuilds a SectionNew through its Parcel constructor and allocates
 * SectionNew arrays of the requested size.
 */
package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("ALL")
final class SectionNewCreator implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new SectionNew(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {

        return new SectionNew[size];
    }

}
