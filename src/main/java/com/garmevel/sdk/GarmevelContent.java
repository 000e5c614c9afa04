package com.garmevel.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Content set on the portal for an ID tone. Plain content is a notification; image, video and
 * web content add a URL.
 */
public class GarmevelContent implements Parcelable {

    private String title;
    private String notificationText;

    protected GarmevelContent(Parcel in) {
        title = in.readString();
        notificationText = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getNotificationText() {
        return notificationText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(notificationText);
    }

    public static final Creator<GarmevelContent> CREATOR = new Creator<GarmevelContent>() {
        @Override
        public GarmevelContent createFromParcel(Parcel in) {
            return new GarmevelContent(in);
        }

        @Override
        public GarmevelContent[] newArray(int size) {
            return new GarmevelContent[size];
        }
    };
}
