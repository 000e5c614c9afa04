/*
 * Parcelable creator that rebuilds an Order through its Parcel constructor and allocates Order
 * arrays of the requested size.
 */
package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("ALL")
final class OrderCreator implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new Order(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {

        return new Order[size];
    }

}
