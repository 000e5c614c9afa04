package com.bridania.master.facebook;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in Facebook user: the profile id and its access token.
 */
public class FacebookAccount implements Parcelable {
    public static final Parcelable.Creator CREATOR = new FacebookAccountCreator();

    public final String userId;
    public final String token;

    FacebookAccount(Parcel parcel) {
        userId = parcel.readString();
        token = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(userId);
        parcel.writeString(token);
    }
}
