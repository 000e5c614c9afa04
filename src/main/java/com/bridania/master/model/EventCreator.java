/*
 * Parcelable.Creator that rebuilds Events through Event's Parcel constructor and allocates Event
 * arrays of the requested size.
 */
package com.bridania.master.model;

import android.os.Parcel;
import android.os.Parcelable;

final class EventCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        return new Event(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Event[size];
    }
}
