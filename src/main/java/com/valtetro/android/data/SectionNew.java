package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A section of a level with its rows.
 */
public class SectionNew implements Parcelable {

    @JsonProperty("id")
    public long identifier;

    @JsonProperty("code")
    public String code;

    @JsonProperty("rows")
    public ArrayList<RowNew> rows;

    public SectionNew() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public SectionNew(Parcel p) {
        identifier = p.readLong();
        code = p.readString();
        rows = new ArrayList<RowNew>();
        p.readList(rows, RowNew.class.getClassLoader());
    }

    public static final Creator<SectionNew> CREATOR = new SectionNewCreator();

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
