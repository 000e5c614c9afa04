/*
 * Sorts tags by display name ignoring case; both names are lowercased with Locale.US so the order
 * doesn't change with the device locale, e.g. a Turkish one.
 */
package com.bridania.master.lineup.tagging;

import com.bridania.master.model.Tag;

import java.util.Comparator;
import java.util.Locale;

final class TagNameComparator implements Comparator {
    final RootTagFragment fragment;

    TagNameComparator(RootTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int compare(Object object1, Object object2) {
        Tag t1 = (Tag) object1;
        Tag t2 = (Tag) object2;

        return (t1.displayName.toLowerCase(Locale.US)).compareTo(t2.displayName.toLowerCase(Locale.US));
    }
}
