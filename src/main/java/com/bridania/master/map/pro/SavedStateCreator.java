/*
 * Rebuilds ProOverlayManager.SavedState objects from a Parcel and makes arrays of the requested
 * size filled with null, as Android's Parcelable mechanism requires.
 */
package com.bridania.master.map.pro;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {

    public final Object createFromParcel(final Parcel parcel) {
        return new ProOverlayManager.SavedState(parcel, (byte) 0);
    }

    public final Object[] newArray(final int size) {
        return new ProOverlayManager.SavedState[size];
    }

}
