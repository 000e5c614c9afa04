package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A row in the vendor's seating plan.
 */
public class RowCombined implements Parcelable {

    @JsonProperty("id")
    public long identifier;

    @JsonProperty("code")
    public String code;

    @JsonProperty("seats")
    public ArrayList<SeatCombined> seats;

    public RowCombined() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public RowCombined(Parcel p) {
        identifier = p.readLong();
        code = p.readString();
        seats = new ArrayList<SeatCombined>();
        p.readList(seats, SeatCombined.class.getClassLoader());
    }

    public static final Creator<RowCombined> CREATOR = new RowCombinedCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(identifier);
        dest.writeString(code);
        dest.writeList(seats);
    }
}
