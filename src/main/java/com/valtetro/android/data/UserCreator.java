/*
 * Parcelable creator that rebuilds a User through its Parcel constructor and allocates User arrays
 * of the requested size.
 */
package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("ALL")
final class UserCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new User(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new User[size];
    }
}
