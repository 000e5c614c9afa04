package com.bridania.master.facebook.sharing;

import com.bridania.master.sharing.Schedule;
import com.bridania.master.sharing.SharingPrefs;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's Facebook friends who use the app, as the Graph API's me/friends lists them.
 * Reads answer at once from the cache; while a token is held and the cache has not been filled, a
 * read also asks for the list, which fills the cache when it comes back.
 */
public final class FacebookFriendCache {
    private static final List<FacebookFriend> friends = new ArrayList<FacebookFriend>();
    private static boolean loaded;

    private FacebookFriendCache() {
    }

    public static List<FacebookFriend> getFriends() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        synchronized (friends) {
            if (token != null && !loaded) {
                GraphRequest.newGraphPathRequest(token, "me/friends", new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        JSONObject body = response.getJSONObject();
                        if (response.getError() == null && body != null) {
                            store(body.optJSONArray("data"));
                        }
                    }
                }).executeAsync();
            }
            return new ArrayList<FacebookFriend>(friends);
        }
    }

    /**
     * The friends whose shared schedule holds the event.
     */
    public static List<FacebookFriend> getFriendsForEvent(long eventId) {
        List<FacebookFriend> going = new ArrayList<FacebookFriend>();
        for (FacebookFriend friend : getFriends()) {
            Schedule schedule = SharingPrefs.getFriendSchedule(friend.id);
            if (schedule != null && schedule.eventIds.contains(eventId)) {
                going.add(friend);
            }
        }
        return going;
    }

    static void store(JSONArray data) {
        synchronized (friends) {
            friends.clear();
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject friend = data.optJSONObject(i);
                if (friend != null) {
                    friends.add(new FacebookFriend(friend.optString("id"), friend.optString("name")));
                }
            }
            loaded = true;
        }
    }
}
