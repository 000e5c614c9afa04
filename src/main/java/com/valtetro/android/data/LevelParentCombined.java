package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The vendor's whole seating plan: levels with their sections, rows and seats.
 */
public class LevelParentCombined implements Parcelable {

    @JsonProperty("title")
    public String title;

    @JsonProperty("levels")
    public ArrayList<LevelCombined> levels;

    public LevelParentCombined() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public LevelParentCombined(Parcel p) {
        title = p.readString();
        levels = new ArrayList<LevelCombined>();
        p.readList(levels, LevelCombined.class.getClassLoader());
    }

    public static final Creator<LevelParentCombined> CREATOR = new LevelParentCombinedCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeList(levels);
    }
}
