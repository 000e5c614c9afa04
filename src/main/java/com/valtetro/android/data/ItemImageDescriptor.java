package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable counterpart of ItemImageDescriptorCreator, which is all that uses it; it carries no fields.
 */
public class ItemImageDescriptor implements Parcelable {

    public ItemImageDescriptor(Parcel p) {
    }

    public static final Creator<ItemImageDescriptor> CREATOR = new ItemImageDescriptorCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
