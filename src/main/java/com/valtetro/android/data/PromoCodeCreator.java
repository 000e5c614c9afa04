/*
 * Parcelable creator that rebuilds a PromoCode through its Parcel constructor and allocates
 * PromoCode arrays of the requested size.
 */
package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("ALL")
final class PromoCodeCreator implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new PromoCode(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {

        return new PromoCode[size];
    }

}
