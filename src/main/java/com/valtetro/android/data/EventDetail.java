package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * An event with the venue that hosts it.
 */
public class EventDetail implements Parcelable {

    @JsonProperty("id")
    public int id;

    @JsonProperty("name")
    public String name;

    @JsonProperty("venue")
    public Venue venue;

    public EventDetail() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public EventDetail(Parcel p) {
        id = p.readInt();
        name = p.readString();
        venue = p.readParcelable(Venue.class.getClassLoader());
    }

    public static final Creator<EventDetail> CREATOR = new EventDetailCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeParcelable(venue, flags);
    }
}
