package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A level in the vendor's seating plan.
 */
public class LevelCombined implements Parcelable {

    @JsonProperty("id")
    public long identifier;

    @JsonProperty("name")
    public String name;

    @JsonProperty("sections")
    public ArrayList<SectionCombined> sections;

    public LevelCombined() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public LevelCombined(Parcel p) {
        identifier = p.readLong();
        name = p.readString();
        sections = new ArrayList<SectionCombined>();
        p.readList(sections, SectionCombined.class.getClassLoader());
    }

    public static final Creator<LevelCombined> CREATOR = new LevelCombinedCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(identifier);
        dest.writeString(name);
        dest.writeList(sections);
    }
}
