/*
 * Comparator that orders Artist objects by title, ignoring letter case, for the participants list.
 */
package com.bridania.master.lineup.participant;

import com.bridania.master.model.Artist;

import java.util.Comparator;

final class ArtistNameComparator implements Comparator {
    final ParticipantsFragment participantsFragment;

    ArtistNameComparator(ParticipantsFragment participantsFragment) {
        this.participantsFragment=participantsFragment;
    }

    @Override
    public final int compare(Object objA, Object objB) {
        Artist a = (Artist)objA;
        Artist b = (Artist)objB;
        // toLowerCase() with no argument uses the default locale, so "abba" and "ABBA" compare as
        // equal.
        final String nameA = a.getTitle().toLowerCase();
        final String nameB = b.getTitle().toLowerCase();

        return nameA.compareTo(nameB);
    }
}
