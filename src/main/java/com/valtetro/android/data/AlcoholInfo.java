package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable counterpart of AlcoholInfoCreator, which is all that uses it; it carries no fields.
 */
public class AlcoholInfo implements Parcelable {

    public AlcoholInfo(Parcel p) {
    }

    public static final Creator<AlcoholInfo> CREATOR = new AlcoholInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
