/*
 * Parcelable.Creator that rebuilds ScheduleDay objects through its Parcel constructor and
 * allocates ScheduleDay arrays of the requested size.
 */
package com.bridania.master.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ScheduleDayCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        return new ScheduleDay(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ScheduleDay[size];
    }
}
