package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A section in the vendor's seating plan.
 */
public class SectionCombined implements Parcelable {

    @JsonProperty("id")
    public long identifier;

    @JsonProperty("code")
    public String code;

    @JsonProperty("rows")
    public ArrayList<RowCombined> rows;

    public SectionCombined() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public SectionCombined(Parcel p) {
        identifier = p.readLong();
        code = p.readString();
        rows = new ArrayList<RowCombined>();
        p.readList(rows, RowCombined.class.getClassLoader());
    }

    public static final Creator<SectionCombined> CREATOR = new SectionCombinedCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(identifier);
        dest.writeString(code);
        dest.writeList(rows);
    }
}
