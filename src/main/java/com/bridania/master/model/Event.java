/*
 * Holds one event with its times, venue, ticket and location details, and moves it through an
 * Android Parcel. Schedule state is not stored on the event: getSortRank and isInMySchedule each
 * build a LineupQuery from eventId and read its hasRating and isScheduled flags. The Parcel
 * constructor and writeToParcel list fields in the same order, so they must be changed together.
 */
package com.bridania.master.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bridania.master.discover.DiscoverItem;
import com.bridania.master.modelcore.Model;
import com.bridania.master.reviews.LineupQuery;

public class Event extends Model implements Parcelable, DiscoverItem {
    public  static final String         TAG     = Event.class.getSimpleName();


    public static final EventFactory FACTORY = new EventFactory();

    public static final Parcelable.Creator<Event> CREATOR = new EventCreator();

    protected long      eventId;
    protected long      venueId;

    public String      title;

    protected long      startTime;
    protected long      endTime;

    protected long      startSeconds;

    protected String    dayKey;
    String    dayLabel;

    protected long      durationSeconds;

    public boolean     isFavorite;
    protected long sortRank;
    protected long lastModified;

    boolean     isSponsored;
    long sponsorId;

    public String      imageUrl;
    String      ticketUrl;

    public String      description;
    public String      shortDescription;
    public String      eventType;
    String      ticketPrice;
    String      location;
    String      organizer;
    String      contactInfo;

    public boolean     isAllDay;
    public boolean     isPublic;
    public int         capacity;

    public double      latitude;
    public double      longitude;

    double      rating;

    int         status;

    public Event() { }

    /**
     * Mirror of writeToParcel. Latitude and longitude sit apart in the layout, so any change must
     * keep each one at its own position on both sides.
     */
    public Event(Parcel in) {
        eventId = in.readLong();
        venueId = in.readLong();
        startTime = in.readLong();
        endTime = in.readLong();
        dayLabel = in.readString();
        dayKey = in.readString();
        title = in.readString();
        startSeconds = in.readLong();
        durationSeconds = in.readLong();
        sortRank = in.readLong();
        // updatedTime is declared further down the class but is still part of the Parcel layout at
        // this position.
        updatedTime = in.readLong();
        isFavorite = in.readInt() == 1;
        description = in.readString();
        shortDescription = in.readString();
        isAllDay = in.readInt() == 1;
        eventType = in.readString();
        isPublic = in.readInt() == 1;
        capacity = in.readInt();
        latitude = in.readDouble();
        lastModified = in.readLong();
        ticketUrl = in.readString();
        ticketPrice = in.readString();
        location = in.readString();
        organizer = in.readString();
        contactInfo = in.readString();
        rating = in.readDouble();
        longitude = in.readDouble();
        isSponsored = in.readInt() == 1;
        sponsorId = in.readLong();
        imageUrl = in.readString();
    }

    @Override
    public final long getItemId() {
        return eventId;
    }

    @Override
    public final ModelType getModelType() {
        return ModelType.EVENT;
    }

    public final long getVenueId() {
        return venueId;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final long getEndTime() {
        return endTime;
    }

    public final String getDayKey() {
        return dayKey;
    }

    public final long getStartSeconds() {
        return startSeconds;
    }

    /**
     * Converts seconds to milliseconds: startSeconds 90 gives 90000. Because the multiplication is
     * done on a long, realistic timestamps do not overflow.
     */
    public final long getStartMillis() {
        return startSeconds * 1000;
    }

    public final long getDurationSeconds() {
        return durationSeconds;
    }

    public final long getSortRank() {
        // The rank becomes 1 when the event is rated and scheduled, and -1 when it is rated but
        // not scheduled. It is then added to sortRank, so unrated events keep their stored
        // sortRank.
        long rank = 0;
        LineupQuery l = new LineupQuery(eventId);

        if(l.hasRating && l.isScheduled) {
            rank = 1;
        } else if(l.hasRating && !l.isScheduled) {
            rank = -1;
        }
        return rank + sortRank;
    }

    public final boolean isInMySchedule() {
        // Builds a new LineupQuery on each call, and nothing is cached on the event.
        return new LineupQuery(eventId).isScheduled;
    }

    public final long getParentId() {
        if((Long) parentId == null || parentId == 0) {
            return 0;
        } else {
            return parentId;
        }
    }

    /**
     * updatedTime, parentId and relatedId are package-private fields declared here rather than at
     * the top. parentId defaults to 0.
     */
    long        updatedTime;

    long        parentId;

    long        relatedId;

    @Override
    public final String getName() {
        return dayKey;
    }

    @Override
    public final String getImageUrl() {
        return dayLabel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Defines the Parcel layout. Booleans are written as 1 or 0 and read back by comparing with 1.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(eventId);
        dest.writeLong(venueId);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeString(dayLabel);
        dest.writeString(dayKey);
        dest.writeString(title);
        dest.writeLong(startSeconds);
        dest.writeLong(durationSeconds);
        dest.writeLong(sortRank);
        dest.writeLong(updatedTime);
        dest.writeInt(isFavorite ? 1 : 0);
        dest.writeString(description);
        dest.writeString(shortDescription);
        dest.writeInt(isAllDay ? 1 : 0);
        dest.writeString(eventType);
        dest.writeInt(isPublic ? 1 : 0);
        dest.writeInt(capacity);
        dest.writeDouble(latitude);
        dest.writeLong(lastModified);
        dest.writeString(ticketUrl);
        dest.writeString(ticketPrice);
        dest.writeString(location);
        dest.writeString(organizer);
        dest.writeString(contactInfo);
        dest.writeDouble(rating);
        dest.writeDouble(longitude);
        dest.writeInt(isSponsored ? 1 : 0);
        dest.writeLong(sponsorId);
        dest.writeString(imageUrl);
    }
}
