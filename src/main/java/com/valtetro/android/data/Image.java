package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * An image of an event, item or counter: the address it is loaded from.
 */
public class Image implements Parcelable {

    @JsonProperty("id")
    public long id;

    @JsonProperty("url")
    public String url;

    public Image() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public Image(Parcel p) {
        id = p.readLong();
        url = p.readString();
    }

    public static final Creator<Image> CREATOR = new ImageCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(url);
    }
}
