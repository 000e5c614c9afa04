/*
 * Parcelable creator that rebuilds a Venue through its Parcel constructor and allocates Venue
 * arrays of the requested size.
 */
package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("ALL")
final class VenueCreator implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new Venue(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new Venue[size];
    }

}
