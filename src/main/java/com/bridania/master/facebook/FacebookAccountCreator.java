/*
 * Parcelable creator that rebuilds FacebookAccount objects from a parcel and allocates typed
 * FacebookAccount arrays of the requested size.
 */
package com.bridania.master.facebook;

import android.os.Parcel;
import android.os.Parcelable;

final class FacebookAccountCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new FacebookAccount(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new FacebookAccount[i];
    }
}
