/*
 * One row of the onboarding friends list built by SharingSetupFragment.acquire: the friend,
 * whether their location is shared, and a mutual count that is -1 when no schedule is known.
 */
package com.bridania.master.onboarding;

import com.bridania.master.facebook.sharing.FacebookFriend;

/**
 * Basic model component
 */
public final class FriendItem {

    public int mutualCount;

    public boolean selected;

    final SharingSetupFragment owner;

    public FacebookFriend friend;

    public FriendItem(final SharingSetupFragment owner, final FacebookFriend name, final boolean isSelected, final int mutuals) {
        this.owner = owner;
        friend = name;
        selected = isSelected;
        mutualCount = mutuals;
    }
}
