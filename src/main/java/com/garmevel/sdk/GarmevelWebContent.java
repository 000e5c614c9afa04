package com.garmevel.sdk;

import android.os.Parcel;

/**
 * Content that opens a web page.
 */
public class GarmevelWebContent extends GarmevelContent {

    private String url;

    protected GarmevelWebContent(Parcel in) {
        super(in);
        url = in.readString();
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(url);
    }

    public static final Creator<GarmevelWebContent> CREATOR = new Creator<GarmevelWebContent>() {
        @Override
        public GarmevelWebContent createFromParcel(Parcel in) {
            return new GarmevelWebContent(in);
        }

        @Override
        public GarmevelWebContent[] newArray(int size) {
            return new GarmevelWebContent[size];
        }
    };
}
