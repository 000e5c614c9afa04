package com.garmevel.sdk;

import android.os.Parcel;

/**
 * Content that shows an image at a URL.
 */
public class GarmevelImageContent extends GarmevelContent {

    private String imageUrl;

    protected GarmevelImageContent(Parcel in) {
        super(in);
        imageUrl = in.readString();
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(imageUrl);
    }

    public static final Creator<GarmevelImageContent> CREATOR = new Creator<GarmevelImageContent>() {
        @Override
        public GarmevelImageContent createFromParcel(Parcel in) {
            return new GarmevelImageContent(in);
        }

        @Override
        public GarmevelImageContent[] newArray(int size) {
            return new GarmevelImageContent[size];
        }
    };
}
