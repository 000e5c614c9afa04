package com.bridania.master.retail;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A title and url pair carried in the web_infos extra. The parcel holds the title first and then
 * the url.
 */
public class ConfigurableRetailTabActivity$WebInfo implements Parcelable {
    String title;
    String url;

    public static final Parcelable.Creator<ConfigurableRetailTabActivity$WebInfo> CREATOR = new WebInfoCreator();

    public ConfigurableRetailTabActivity$WebInfo(String title, String url) {
        this.title = title;
        this.url = url;
    }

    /**
     * Reads in the same order writeToParcel writes; the two must change together.
     */
    public ConfigurableRetailTabActivity$WebInfo(Parcel in) {
        title = in.readString();
        url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(title);
        dest.writeString(url);
    }
}
