package com.garmevel.sdk;

import android.os.Parcel;

/**
 * Content that plays a video at a URL.
 */
public class GarmevelVideoContent extends GarmevelContent {

    private String videoUrl;

    protected GarmevelVideoContent(Parcel in) {
        super(in);
        videoUrl = in.readString();
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(videoUrl);
    }

    public static final Creator<GarmevelVideoContent> CREATOR = new Creator<GarmevelVideoContent>() {
        @Override
        public GarmevelVideoContent createFromParcel(Parcel in) {
            return new GarmevelVideoContent(in);
        }

        @Override
        public GarmevelVideoContent[] newArray(int size) {
            return new GarmevelVideoContent[size];
        }
    };
}
