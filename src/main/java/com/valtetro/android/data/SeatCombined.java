package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A seat in the vendor's seating plan.
 */
public class SeatCombined implements Parcelable {

    @JsonProperty("id")
    public long identifier;

    @JsonProperty("code")
    public String code;

    public SeatCombined() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public SeatCombined(Parcel p) {
        identifier = p.readLong();
        code = p.readString();
    }

    public static final Creator<SeatCombined> CREATOR = new SeatCombinedCreator();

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
