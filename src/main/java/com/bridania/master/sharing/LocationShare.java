package com.bridania.master.sharing;

import com.bridania.master.facebook.sharing.FacebookFriend;
import com.bridania.master.modelcore.Model;

import java.util.Date;

/**
 * A location shared by a Facebook user, and when it was shared. Friends' shares know the friend;
 * the user's own share does not.
 */
public final class LocationShare extends Model {
    /** The sharer's Facebook id (digits). */
    public final String facebookId;
    public final double latitude;
    public final double longitude;
    public final Date timestamp;
    FacebookFriend friend;

    LocationShare(String facebookId, double latitude, double longitude, Date timestamp) {
        this.facebookId = facebookId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.timestamp = timestamp;
    }

    public FacebookFriend getFriend() {
        return friend;
    }

    @Override
    public long getId() {
        return Long.parseLong(facebookId);
    }

    @Override
    public ModelType getModelType() {
        return ModelType.LOCATION_SHARE;
    }
}
