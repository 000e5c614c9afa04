/*
 * Orders FacebookFriend objects alphabetically by name, ignoring case, for the sort in
 * SharingSetupFragment.acquire; the stored fragment reference takes no part in the comparison.
 */
package com.bridania.master.onboarding;

import com.bridania.master.facebook.sharing.FacebookFriend;

import java.util.Comparator;
import java.util.Locale;

final class FriendNameComparator implements Comparator {

    final SharingSetupFragment fragment;

    FriendNameComparator(final SharingSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int compare(final Object leftItem, final Object rightItem) {
        // Cast the right properties
        FacebookFriend leftFriend = (FacebookFriend) leftItem;
        FacebookFriend rightFriend = (FacebookFriend) rightItem;

        // Access the left and right strings, and change them to lower case
        String leftFriendStr = leftFriend.name.toLowerCase(Locale.US);
        String rightFriendStr = rightFriend.name.toLowerCase(Locale.US);

        // Lowercasing with Locale.US gives the same order on every device locale. For example,
        // "bob" sorts before "Carol", while a raw compareTo would put "Carol" first because 'C' is
        // below 'b'.
        return leftFriendStr.compareTo(rightFriendStr);
    }
}
