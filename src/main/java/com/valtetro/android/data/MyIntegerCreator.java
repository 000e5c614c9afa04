/*
 * Parcelable creator that rebuilds a MyInteger through its Parcel constructor and allocates
 * MyInteger arrays of the requested size.
 */
package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("ALL")
final class MyIntegerCreator implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {

        return new MyInteger(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {

        return new MyInteger[size];
    }

}
