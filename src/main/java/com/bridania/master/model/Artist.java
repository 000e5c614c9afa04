/*
 * Holds one artist record, converts it to and from an Android Parcel, and answers list questions
 * about it. getSortRank adds a like adjustment, taken from a LikeStatus built from the artist id,
 * to the stored sortOrder. isInMySchedule crosses the artist's event ids from the app database
 * with the scheduled event ids from the user database. The Parcel constructor and writeToParcel
 * must move fields in the same order and with the same types, because Parcel data carries no field
 * names.
 */
package com.bridania.master.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.discover.DiscoverItem;
import com.bridania.master.modelcore.Model;
import com.bridania.master.profile.Labeled;
import com.bridania.master.reviews.LikeStatus;
import com.bridania.master.reviews.LineupQuery;

import java.util.List;

public class Artist extends Model implements Parcelable, DiscoverItem, Labeled {

    static final String                        TAG = Artist.class.getSimpleName();

    public static final ArtistTable FACTORY = new ArtistTable((byte) 0);

    public static final Parcelable.Creator<Artist> CREATOR = new ArtistParcelCreator();

    long        artistId;
    String      rawName;
    public String      displayName;
    /**
     * createdTime and updatedTime start at -1 until a constructor or loader sets them.
     */
    long        createdTime = -1;
    long        updatedTime = -1;
    public boolean     isFeatured;
    boolean     isHighlighted;
    String      bio;

    String      imageUrl;
    boolean     isFavorite;
    boolean     isHidden;

    long        sortOrder;

    long        lastPlayed;

    public String      twitterHandle;
    public String      facebookUrl;
    public String      instagramHandle;

    public String websiteUrl;
    public String youtubeUrl;
    public String soundcloudUrl;

    public String      genre;
    public String      contactEmail;
    public String      contactPhone;
    public String      location;
    public String      mediaUrl;
    String      country;

    public EventType metadata;

    long                           listOrder;
    String                         spotifyId;
    boolean                        hasTour;

    /**
     * Package-private entry that only delegates to the private no-argument constructor, so code in
     * this package can make an empty instance without a public constructor.
     */
    Artist(byte ignored) {
        this();
    }

    private Artist() { }

    /**
     * Reads fields in the same order writeToParcel writes them. Reordering either side shifts
     * every later value into the wrong field.
     */
    public Artist(Parcel in) {
        artistId = in.readLong();
        rawName = in.readString();
        imageUrl = in.readString();
        bio = in.readString();
        sortOrder = in.readLong();
        isFavorite = in.readInt() == 1;
        isHidden = in.readInt() == 1;
        lastPlayed = in.readLong();
        websiteUrl = in.readString();
        spotifyId = in.readString();
        twitterHandle = in.readString();
        facebookUrl = in.readString();
        youtubeUrl = in.readString();
        instagramHandle = in.readString();
        genre = in.readString();
        country = in.readString();
        contactEmail = in.readString();
        contactPhone = in.readString();
        location = in.readString();
        displayName = in.readString();
        createdTime = in.readLong();
        updatedTime = in.readLong();
        isFeatured = in.readInt() == 1;
        isHighlighted = in.readInt() == 1;
        soundcloudUrl = in.readString();
        // youtubeUrl is read a second time here to consume its matching second write. Dropping
        // only one side misaligns every field after it.
        youtubeUrl = in.readString();
        mediaUrl = in.readString();
        hasTour = in.readInt() == 1;
        listOrder = in.readLong();
    }

    @Override
    public final long getItemId() {
        return artistId;
    }

    @Override
    public final ModelType getModelType() {
        return ModelType.ARTIST;
    }

    /**
     * TextUtils.isEmpty treats both null and an empty string as absent. The same holds for the
     * other has methods built on it.
     */
    public final boolean hasTwitter() {
        return !TextUtils.isEmpty(twitterHandle);
    }

    public final boolean hasSoundcloud() {
        return !TextUtils.isEmpty(soundcloudUrl);
    }

    public final boolean hasFacebook() {
        return !TextUtils.isEmpty(facebookUrl);
    }

    public final boolean hasInstagram() {
        return !TextUtils.isEmpty(instagramHandle);
    }

    public final boolean hasGenre() {
        return genre != null && genre.length() > 0;
    }

    @Override
    public final String getTitle() {
        // Drops at most one leading space: " X" gives "X", while "  X" gives " X". rawName must be
        // non-null here.
        if(rawName.startsWith(" ")){
            return rawName.substring(1);
        }
        return rawName;
    }

    @Override
    public final String getName() {
        return getTitle();
    }

    @Override
    public final String getImageUrl() {
        return displayName;
    }

    public final long getSortRank() {
        // The adjustment is +1 for a rating that is a like, -1 for a rating that is not a like,
        // and 0 with no rating. For example, sortOrder 5 gives 6 when liked and 4 when disliked.
        long rank = 0;
        LikeStatus l = new LikeStatus(artistId);
        if(l.hasRating && l.isLiked) {
            rank = 1;
        } else if(l.hasRating && !l.isLiked) {
            rank = -1;
        }
        return rank + sortOrder;
    }

    public final boolean isInMySchedule() {
        // Returns true at the first artist event found in the schedule, so an artist with no
        // events gives false. List.contains scans the schedule list once for each artist event.
        final List<Long> artistEventIds = ModelQueries.getEventIdsForArtist(DatabaseProvider.getAppDatabase(), artistId);
        final List<Long> myScheduleEventIds = LineupQuery.getScheduledEventIds(DatabaseProvider.getUserDatabase());

        for(final long eventId : artistEventIds) {
            if(myScheduleEventIds.contains(eventId)) return true;
        }

        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here defines the Parcel layout that Artist(Parcel) reads back. Booleans go
     * as the ints 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(artistId);
        dest.writeString(rawName);
        dest.writeString(imageUrl);
        dest.writeString(bio);
        dest.writeLong(sortOrder);
        dest.writeInt(isFavorite ? 1 : 0);
        dest.writeInt(isHidden ? 1 : 0);
        dest.writeLong(lastPlayed);
        dest.writeString(websiteUrl);
        dest.writeString(spotifyId);
        dest.writeString(twitterHandle);
        dest.writeString(facebookUrl);
        dest.writeString(youtubeUrl);
        dest.writeString(instagramHandle);
        dest.writeString(genre);
        dest.writeString(country);
        dest.writeString(contactEmail);
        dest.writeString(contactPhone);
        dest.writeString(location);
        dest.writeString(displayName);
        dest.writeLong(createdTime);
        dest.writeLong(updatedTime);
        dest.writeInt(isFeatured ? 1 : 0);
        dest.writeInt(isHighlighted ? 1 : 0);
        dest.writeString(soundcloudUrl);
        dest.writeString(youtubeUrl);
        dest.writeString(mediaUrl);
        dest.writeInt(hasTour ? 1 : 0);
        dest.writeLong(listOrder);
    }
}
