package com.bridania.master.sharing;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bridania.master.FeatureToggleIds;
import com.bridania.master.facebook.sharing.FacebookFriend;
import com.bridania.master.settings3.PreferencesRegistry;
import com.facebook.Profile;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * Sharing the device's location with Facebook friends: offered when the festival enables it, and
 * on once the user turns it on (kept in the core prefs). While it is on, the user's last location
 * is published to the Parse class "LocationShare" under the user's Facebook id; turning it off
 * withdraws it. Friends' locations are read from there.
 */
public final class LocationSharing {
    private static final String TAG = LocationSharing.class.getSimpleName();
    static final String PARSE_CLASS = "LocationShare";

    private LocationSharing() {
    }

    public static boolean isLocationSharingAvailable() {
        return PreferencesRegistry.getCorePrefs().getBooleanRes(FeatureToggleIds.GP_SHARING_LOCATION_ENABLED);
    }

    public static boolean isLocationSharingEnabled() {
        return PreferencesRegistry.getCorePrefs().isLocationEnabled();
    }

    public static void setLocationSharingEnabled(boolean enabled) {
        PreferencesRegistry.getCorePrefs().setLocationEnabled(enabled);
        if (!enabled) {
            SharingPrefs.WORKER.execute(new WithdrawRunnable());
        }
    }

    public static void toggleSharing() {
        setLocationSharingEnabled(!isLocationSharingEnabled());
    }

    /** Publishes the location as the user's while sharing is on and the user is known. */
    public static void shareLocation(Location location) {
        Profile profile = Profile.getCurrentProfile();
        if (isLocationSharingEnabled() && profile != null) {
            SharingPrefs.WORKER.execute(new PublishRunnable(profile.getId(), location.getLatitude(), location.getLongitude()));
        }
    }

    /** Looks up the user's published location and answers the listener on the main thread. */
    public static void fetchMyLocationShare(String facebookId, LocationShareListener listener) {
        SharingPrefs.WORKER.execute(new FetchRunnable(facebookId, listener));
    }

    /** The locations those friends share, each knowing its friend. */
    public static List<LocationShare> getFriendLocationShares(List<FacebookFriend> friends) {
        List<String> ids = new ArrayList<>();
        for (FacebookFriend friend : friends) {
            ids.add(friend.id);
        }
        List<LocationShare> shares = read(ParseQuery.getQuery(PARSE_CLASS).whereContainedIn("facebookId", ids));
        for (LocationShare share : shares) {
            for (FacebookFriend friend : friends) {
                if (friend.id.equals(share.facebookId)) {
                    share.friend = friend;
                }
            }
        }
        return shares;
    }

    /** The friend's shared location, or null when the friend shares none. */
    public static LocationShare getFriendLocation(String friendId) {
        List<LocationShare> shares = read(ParseQuery.getQuery(PARSE_CLASS).whereEqualTo("facebookId", friendId));
        return shares.isEmpty() ? null : shares.get(0);
    }

    private static List<LocationShare> read(ParseQuery<ParseObject> query) {
        List<LocationShare> shares = new ArrayList<>();
        try {
            for (ParseObject object : query.find()) {
                shares.add(new LocationShare(object.getString("facebookId"), object.getDouble("latitude"),
                        object.getDouble("longitude"), object.getUpdatedAt()));
            }
        } catch (ParseException e) {
            Log.e(TAG, "Failed to read shared locations", e);
        }
        return shares;
    }

    static final class PublishRunnable implements Runnable {
        final String facebookId;
        final double latitude;
        final double longitude;

        PublishRunnable(String facebookId, double latitude, double longitude) {
            this.facebookId = facebookId;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        @Override
        public void run() {
            try {
                List<ParseObject> published = ParseQuery.getQuery(PARSE_CLASS).whereEqualTo("facebookId", facebookId).find();
                ParseObject share = published.isEmpty() ? new ParseObject(PARSE_CLASS) : published.get(0);
                share.put("facebookId", facebookId);
                share.put("latitude", latitude);
                share.put("longitude", longitude);
                share.save();
            } catch (ParseException e) {
                Log.e(TAG, "Failed to share the location", e);
            }
        }
    }

    static final class WithdrawRunnable implements Runnable {
        @Override
        public void run() {
            Profile profile = Profile.getCurrentProfile();
            if (profile == null) {
                return;
            }
            try {
                for (ParseObject share : ParseQuery.getQuery(PARSE_CLASS).whereEqualTo("facebookId", profile.getId()).find()) {
                    share.delete();
                }
            } catch (ParseException e) {
                Log.e(TAG, "Failed to withdraw the location", e);
            }
        }
    }

    static final class FetchRunnable implements Runnable {
        final String facebookId;
        final LocationShareListener listener;

        FetchRunnable(String facebookId, LocationShareListener listener) {
            this.facebookId = facebookId;
            this.listener = listener;
        }

        @Override
        public void run() {
            final LocationShare share = getFriendLocation(facebookId);
            new Handler(Looper.getMainLooper()).post(new AnswerRunnable(listener, share));
        }
    }

    static final class AnswerRunnable implements Runnable {
        final LocationShareListener listener;
        final LocationShare share;

        AnswerRunnable(LocationShareListener listener, LocationShare share) {
            this.listener = listener;
            this.share = share;
        }

        @Override
        public void run() {
            if (share != null) {
                listener.onLocationShared(share);
            } else {
                listener.onShareCleared();
            }
        }
    }
}
