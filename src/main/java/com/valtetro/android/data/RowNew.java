package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A row of a section with its seats.
 */
public class RowNew implements Parcelable {

    @JsonProperty("id")
    public long identifier;

    @JsonProperty("code")
    public String code;

    @JsonProperty("seats")
    public ArrayList<SeatNew> seats;

    public RowNew() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public RowNew(Parcel p) {
        identifier = p.readLong();
        code = p.readString();
        seats = new ArrayList<SeatNew>();
        p.readList(seats, SeatNew.class.getClassLoader());
    }

    public static final Creator<RowNew> CREATOR = new RowNewCreator();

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
