/*
 * A mutable pair of a name and an integer score; RankComparator orders entries by the score.
 */
package com.bridania.master.profile;

public final class RankedEntry {
    final ProfileFragment fragment;
    public String name;
    public int score;

    public RankedEntry(ProfileFragment profileFragment, String name, int score) {
        fragment = profileFragment;
        this.name = name;
        this.score = score;
    }
}
