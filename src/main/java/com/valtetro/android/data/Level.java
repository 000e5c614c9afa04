package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A level of a venue, e.g. a stand or a floor, picked before a section, row and seat.
 */
public class Level implements Parcelable {

    @JsonProperty("id")
    public long identifier;

    @JsonProperty("code")
    public String code;

    @JsonProperty("name")
    public String name;

    public Level() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public Level(Parcel p) {
        identifier = p.readLong();
        code = p.readString();
        name = p.readString();
    }

    public static final Creator<Level> CREATOR = new LevelCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(identifier);
        dest.writeString(code);
        dest.writeString(name);
    }
}
