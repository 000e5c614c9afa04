/*
 * Compares artist2's sort rank minus artist1's, narrowed to int: ranks 10 and 4 give -6, so the
 * rank-10 artist sorts first.
 */
package com.bridania.master.lineup.whatshot;

import com.bridania.master.model.Artist;

import java.util.Comparator;

/**
 * Uses rank to sort, highest ranks first.
 */
final class ArtistLikesComparator implements Comparator<Artist> {

    @Override
    public final int compare(Artist artist1, Artist artist2) {
        return (int) (artist2.getSortRank() - artist1.getSortRank());
    }
}
