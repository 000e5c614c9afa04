package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A seat of a row.
 */
public class SeatNew implements Parcelable {

    @JsonProperty("id")
    public long identifier;

    @JsonProperty("code")
    public String code;

    public SeatNew() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public SeatNew(Parcel p) {
        identifier = p.readLong();
        code = p.readString();
    }

    public static final Creator<SeatNew> CREATOR = new SeatNewCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(identifier);
        dest.writeString(code);
    }
}
