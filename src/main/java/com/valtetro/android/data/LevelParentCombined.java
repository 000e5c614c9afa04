package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The vendor's whole seating plan: levels with their sections, rows and seats. It travels
 * without its content: LevelParentCombinedCreator rebuilds an empty one.
 */
public class LevelParentCombined implements Parcelable {

    @JsonProperty("title")
    public String title;

    @JsonProperty("levels")
    public ArrayList<LevelCombined> levels;

    public LevelParentCombined() {
    }

    public static final Creator<LevelParentCombined> CREATOR = new LevelParentCombinedCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
