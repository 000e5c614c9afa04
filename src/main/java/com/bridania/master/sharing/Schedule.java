package com.bridania.master.sharing;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.Profile;

import java.util.ArrayList;
import java.util.List;

/**
 * A schedule shared by a Facebook user: the sharer's Facebook id, the events they scheduled and
 * the acts they love.
 */
public final class Schedule implements Parcelable {
    public static final Parcelable.Creator<Schedule> CREATOR = new ScheduleCreator();

    /** The sharer's Facebook id. */
    public final String facebookAccount;
    public final List<Long> eventIds;
    public final List<Long> actIds;

    public Schedule(String facebookAccount, List<Long> eventIds, List<Long> actIds) {
        this.facebookAccount = facebookAccount;
        this.eventIds = eventIds;
        this.actIds = actIds;
    }

    Schedule(Parcel parcel) {
        facebookAccount = parcel.readString();
        eventIds = new ArrayList<>();
        parcel.readList(eventIds, Long.class.getClassLoader());
        actIds = new ArrayList<>();
        parcel.readList(actIds, Long.class.getClassLoader());
    }

    /** The sharer's Facebook picture at the given size. */
    public String getPictureUrl(int width, int height) {
        return new Profile(facebookAccount, null, null).getProfilePictureUri(width, height).toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(facebookAccount);
        parcel.writeList(eventIds);
        parcel.writeList(actIds);
    }

    static final class ScheduleCreator implements Parcelable.Creator<Schedule> {
        @Override
        public Schedule createFromParcel(Parcel parcel) {
            return new Schedule(parcel);
        }

        @Override
        public Schedule[] newArray(int size) {
            return new Schedule[size];
        }
    }
}
