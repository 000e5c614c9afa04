package com.bridania.master.facebook;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Facebook user: the profile id and the name shown for it.
 */
public class FacebookAccount implements Parcelable {
    public static final Parcelable.Creator CREATOR = new FacebookAccountCreator();

    public final String id;
    public final String name;

    public FacebookAccount(String id, String name) {
        this.id = id;
        this.name = name;
    }

    FacebookAccount(Parcel parcel) {
        id = parcel.readString();
        name = parcel.readString();
    }

    /**
     * The profile picture in the Graph API's size closest to the one asked for.
     */
    public String getProfilePictureUrl(int width, int height) {
        return "https://graph.facebook.com/" + id + "/picture?width=" + width + "&height=" + height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(name);
    }
}
