package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * An int that can travel in a parcel.
 */
public class MyInteger implements Parcelable {

    @JsonProperty("value")
    public int value;

    public MyInteger() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public MyInteger(Parcel p) {
        value = p.readInt();
    }

    public static final Creator<MyInteger> CREATOR = new MyIntegerCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(value);
    }
}
