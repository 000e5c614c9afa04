package com.garmevel.sdk;

import android.os.Parcelable;

/**
 * A tone the SDK hears or broadcasts: an ID tone, a data tone or a text tone.
 */
public abstract class GarmevelTone implements Parcelable {

    /**
     * Longest payload, in bytes, that a data or text tone carries.
     */
    static final int MAX_PAYLOAD_BYTES = 32;

    @Override
    public int describeContents() {
        return 0;
    }
}
