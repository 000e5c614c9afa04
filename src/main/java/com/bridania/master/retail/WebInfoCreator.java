/*
 * Parcelable creator that rebuilds WebInfo objects from a parcel and allocates typed arrays for
 * them.
 */
package com.bridania.master.retail;

import android.os.Parcel;
import android.os.Parcelable;

final class WebInfoCreator implements Parcelable.Creator<ConfigurableRetailTabActivity.WebInfo> {
    @Override public final ConfigurableRetailTabActivity.WebInfo createFromParcel(Parcel source) {
        // WebInfo's Parcel constructor must read values in the order they were written.
        return new ConfigurableRetailTabActivity.WebInfo(source);
    }
    @Override public final ConfigurableRetailTabActivity.WebInfo[] newArray(int size) {
        // Entries start null.
        return new ConfigurableRetailTabActivity.WebInfo[size];
    }
}
