/*
 * Parcelable factory that rebuilds a song's User from a Parcel and allocates typed User arrays of
 * the requested size.
 */
package com.bridania.master.soundcloud;

import android.os.Parcel;
import android.os.Parcelable;

final class SoundcloudUserCreator implements Parcelable.Creator{
    public final Object createFromParcel(Parcel parcel) {
        return new SoundcloudSong.User(parcel);
    }

    public final Object[] newArray(int size) {
        return new SoundcloudSong.User[size];
    }
}
