/*
 * Recreates FeaturedEvent objects from a Parcel through FeaturedEvent's Parcel constructor and
 * allocates typed FeaturedEvent arrays.
 */
package com.bridania.master.model;

import android.os.Parcel;
import android.os.Parcelable;

final class FeaturedEventCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new FeaturedEvent(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new FeaturedEvent[size];
    }

}
