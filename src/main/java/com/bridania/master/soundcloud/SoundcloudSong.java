package com.bridania.master.soundcloud;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * One SoundCloud track as SoundcloudDataTask reads it, with its uploader. Parcelable so the list
 * can travel in the DATA_RECEIVE broadcast.
 */
public class SoundcloudSong implements Parcelable {
    public static final Parcelable.Creator CREATOR = new SoundcloudSongCreator();

    public long id;
    /**
     * Whole seconds.
     */
    public int duration;
    public String title;
    public String streamUrl;
    public String artworkUrl;
    public int popularity;
    public Date createdAt;
    public String description;
    public User user = new User();
    /**
     * Played part on the list's 0..320 progress scale; screen state only, not parcelled.
     */
    public int progress;

    public SoundcloudSong() {
    }

    SoundcloudSong(Parcel parcel) {
        id = parcel.readLong();
        duration = parcel.readInt();
        title = parcel.readString();
        streamUrl = parcel.readString();
        artworkUrl = parcel.readString();
        popularity = parcel.readInt();
        long created = parcel.readLong();
        createdAt = created == -1L ? null : new Date(created);
        description = parcel.readString();
        user = parcel.readParcelable(User.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(id);
        parcel.writeInt(duration);
        parcel.writeString(title);
        parcel.writeString(streamUrl);
        parcel.writeString(artworkUrl);
        parcel.writeInt(popularity);
        parcel.writeLong(createdAt == null ? -1L : createdAt.getTime());
        parcel.writeString(description);
        parcel.writeParcelable(user, flags);
    }

    /**
     * The track's uploader.
     */
    public static class User implements Parcelable {
        public static final Parcelable.Creator CREATOR = new SoundcloudUserCreator();

        public String username;
        public String uri;
        public String avatarUrl;

        public User() {
        }

        User(Parcel parcel) {
            username = parcel.readString();
            uri = parcel.readString();
            avatarUrl = parcel.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(username);
            parcel.writeString(uri);
            parcel.writeString(avatarUrl);
        }
    }
}
