/*
 * Orders artists by title after dropping a leading "the " or "The ", putting null titles last; the
 * comparison is case-sensitive.
 */
package com.bridania.master.lineup.lineup;

import com.bridania.master.model.Artist;

import java.util.Comparator;

final class ExcludeArtistNameComparator implements Comparator {

    final ExcludeLineupFragment owner;

    ExcludeArtistNameComparator(ExcludeLineupFragment owner) {
        this.owner = owner;
    }

    @Override
    public final int compare(Object thisArtist, Object thatArtist) {
        Artist artistA = (Artist) thisArtist;
        Artist artistB = (Artist) thatArtist;

        String nameA = artistA.getTitle();
        String nameB = artistB.getTitle();

        int result = 0;

        if (nameA != null || nameB != null) {
            if (nameA == null) {
                result = 1;
            } else if (nameB == null) {
                result = -1;
            } else {
                if (nameA.startsWith("the ") || nameA.startsWith("The ")) {
                    nameA = nameA.substring(4);
                }
                if (nameB.startsWith("the ") || nameB.startsWith("The ")) {
                    nameB = nameB.substring(4);
                }
                // Plain compareTo orders by character code, so uppercase sorts before lowercase:
                // "Zed" comes before "apple" because 'Z' (90) is below 'a' (97).
                result = nameA.compareTo(nameB);
            }
        }

        return result;
    }
}
