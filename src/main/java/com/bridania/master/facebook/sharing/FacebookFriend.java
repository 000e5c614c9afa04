package com.bridania.master.facebook.sharing;

/**
 * One of the signed-in user's Facebook friends: the profile id and name.
 */
public class FacebookFriend {
    public final String id;
    public final String name;

    public FacebookFriend(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * The profile picture in the Graph API's size closest to the one asked for.
     */
    public String getProfilePictureUrl(int width, int height) {
        return "https://graph.facebook.com/" + id + "/picture?width=" + width + "&height=" + height;
    }
}
