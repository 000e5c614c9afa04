package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The venue's levels with the title shown above them.
 */
public class LevelParent implements Parcelable {

    @JsonProperty("title")
    public String title;

    @JsonProperty("levels")
    public ArrayList<Level> levels;

    public LevelParent() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public LevelParent(Parcel p) {
        title = p.readString();
        levels = new ArrayList<Level>();
        p.readList(levels, Level.class.getClassLoader());
    }

    public static final Creator<LevelParent> CREATOR = new LevelParentCreator();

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
