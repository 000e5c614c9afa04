package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * An event near the device, as listed by the events call.
 */
public class Event implements Parcelable {

    @JsonProperty("id")
    public int id;

    @JsonProperty("name")
    public String name;

    @JsonProperty("stadium_name")
    public String stadiumName;

    @JsonProperty("venue_name")
    public String venueName;

    @JsonProperty("date")
    public String date;

    @JsonProperty("time")
    public String time;

    @JsonProperty("start_date")
    public String startDate;

    @JsonProperty("start_time")
    public String startTime;

    @JsonProperty("distance")
    public Double distance;

    @JsonProperty("score")
    public Double score;

    @JsonProperty("images")
    public ArrayList<Image> images;

    public Event() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public Event(Parcel p) {
        id = p.readInt();
        name = p.readString();
        stadiumName = p.readString();
        venueName = p.readString();
        date = p.readString();
        time = p.readString();
        startDate = p.readString();
        startTime = p.readString();
        distance = (Double) p.readValue(Double.class.getClassLoader());
        score = (Double) p.readValue(Double.class.getClassLoader());
        images = new ArrayList<Image>();
        p.readList(images, Image.class.getClassLoader());
    }

    public static final Creator<Event> CREATOR = new EventCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(stadiumName);
        dest.writeString(venueName);
        dest.writeString(date);
        dest.writeString(time);
        dest.writeString(startDate);
        dest.writeString(startTime);
        dest.writeValue(distance);
        dest.writeValue(score);
        dest.writeList(images);
    }
}
