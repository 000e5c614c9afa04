/*
 * Parcelable creator that rebuilds ConfigurableRetailTabActivity.WebInfo objects from a Parcel and
 * creates typed arrays of them.
 */
package com.fc.cincinnati;

import android.os.Parcel;
import android.os.Parcelable;

import com.bridania.master.retail.ConfigurableRetailTabActivity;

final class WebInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        return new ConfigurableRetailTabActivity.WebInfo(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConfigurableRetailTabActivity.WebInfo[size];
    }
}
