package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The sections of a level with the titles of the three pickers.
 */
public class SectionSeatRowParent implements Parcelable {

    @JsonProperty("section_title")
    public String sectionTitle;

    @JsonProperty("row_title")
    public String rowTitle;

    @JsonProperty("seat_title")
    public String seatTitle;

    @JsonProperty("sections")
    public ArrayList<SectionNew> sections;

    public SectionSeatRowParent() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public SectionSeatRowParent(Parcel p) {
        sectionTitle = p.readString();
        rowTitle = p.readString();
        seatTitle = p.readString();
        sections = new ArrayList<SectionNew>();
        p.readList(sections, SectionNew.class.getClassLoader());
    }

    public static final Creator<SectionSeatRowParent> CREATOR = new SectionSeatRowParentCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sectionTitle);
        dest.writeString(rowTitle);
        dest.writeString(seatTitle);
        dest.writeList(sections);
    }
}
