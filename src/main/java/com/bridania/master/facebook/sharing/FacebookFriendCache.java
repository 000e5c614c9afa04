package com.bridania.master.facebook.sharing;

import android.os.Looper;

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
 * The list is kept for the token it was fetched with. A read off the main thread (the screens' data
 * loads) fetches it first when a token is held that it was not fetched with; a read on the main
 * thread answers at once from the cache and asks for the list, which fills the cache when it comes
 * back.
 */
public final class FacebookFriendCache {
    private static final List<FacebookFriend> friends = new ArrayList<FacebookFriend>();
    private static String loadedToken;

    private FacebookFriendCache() {
    }

    public static List<FacebookFriend> getFriends() {
        final AccessToken token = AccessToken.getCurrentAccessToken();
        final boolean stale;
        synchronized (friends) {
            stale = token != null && !token.getToken().equals(loadedToken);
        }
        if (stale) {
            GraphRequest request = GraphRequest.newGraphPathRequest(token, "me/friends", new GraphRequest.Callback() {
                @Override
                public void onCompleted(GraphResponse response) {
                    JSONObject body = response.getJSONObject();
                    if (response.getError() == null && body != null) {
                        store(token, body.optJSONArray("data"));
                    }
                }
            });
            if (Looper.myLooper() == Looper.getMainLooper()) {
                request.executeAsync();
            } else {
                request.executeAndWait();
            }
        }
        synchronized (friends) {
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

    static void store(AccessToken token, JSONArray data) {
        synchronized (friends) {
            friends.clear();
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject friend = data.optJSONObject(i);
                if (friend != null) {
                    friends.add(new FacebookFriend(friend.optString("id"), friend.optString("name")));
                }
            }
            loadedToken = token.getToken();
        }
    }
}
