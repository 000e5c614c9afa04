/*
 * Parcelable creator that rebuilds a PromoItem through its Parcel constructor and allocates
 * PromoItem arrays of the requested size.
 */
package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("ALL")
final class PromoItemCreator implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {

        return new PromoItem(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {

        return new PromoItem[size];
    }

}
