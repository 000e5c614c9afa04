/*
 * Parcelable creator that rebuilds a LevelParentCombined through its Parcel constructor and
 * allocates LevelParentCombined arrays of the requested size.
 */
package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("ALL")
final class LevelParentCombinedCreator implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new LevelParentCombined(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {

        return new LevelParentCombined[size];
    }

}
