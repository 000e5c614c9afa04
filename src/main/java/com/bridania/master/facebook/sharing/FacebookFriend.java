package com.bridania.master.facebook.sharing;

import com.bridania.master.facebook.FacebookAccount;

/**
 * One of the signed-in user's Facebook friends: the profile id and name, and the cover photo's
 * address where one is known.
 */
public class FacebookFriend extends FacebookAccount {
    public String coverUrl;

    public FacebookFriend(String id, String name) {
        super(id, name);
    }
}
