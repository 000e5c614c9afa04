/*
 * Parcelable factory that rebuilds a song through its Parcel constructor and allocates typed song
 * arrays of the requested size.
 */
package com.bridania.master.soundcloud;

import android.os.Parcel;
import android.os.Parcelable;

final class SoundcloudSongCreator implements Parcelable.Creator {
    final public Object createFromParcel(Parcel parcel) {
        return new SoundcloudSong(parcel);
    }

    public final Object[] newArray(int size) {
        return new SoundcloudSong[size];
    }
}
