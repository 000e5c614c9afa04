/*
 * Orders RankedEntry objects by ascending score. A first score of 3 against a second of 5 returns
 * -1, so the first entry sorts earlier, and equal scores return 0.
 */
package com.bridania.master.profile;

import java.util.Comparator;

final class RankComparator implements Comparator {
    final ProfileFragment fragment;

    RankComparator(ProfileFragment profileFragment) {
        fragment = profileFragment;
    }
    public final int compare(Object first, Object second) {
        // The comparator is raw, so any other object type fails here with ClassCastException.
        RankedEntry firstEntry = (RankedEntry) first;
        RankedEntry secondEntry = (RankedEntry) second;

        final int i;
        if (secondEntry.score < firstEntry.score) {
            i = 1;
        } else if (secondEntry.score > firstEntry.score) {
            i = -1;
        } else {
            i = 0;
        }
        return i;
    }
}
