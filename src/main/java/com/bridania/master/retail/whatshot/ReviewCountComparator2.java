package com.bridania.master.retail.whatshot;

import java.util.Comparator;

/**
 * {@link Comparator} that sorts what's hot entries based on <b>review count</b>.
 */
final class ReviewCountComparator2 implements Comparator {
    /**
     * Constructs a new instance.
     *
     * @param menu the containing what's hot fragment instance.
     */
    ReviewCountComparator2(final POIWhatsHotFragmentNoMenu menu) {
        this.menu = menu;
    }

    /**
     * Compares the entries, where {@code o1} and {@code o2} are assumed to be of type
     * {@link WhatsHotEntry}.
     *
     * @param o1 a what's hot entry.
     * @param o2 another what's hot entry with which to compare.
     * @return {@code -1} if the first entry should be sorted ahead of the second i.e. the first
     * entry has more reviews than the second entry, {@code 1} if it has fewer and {@code 0}
     * if both have the same count.
     */
    @Override
    public final int compare(final Object o1, final Object o2) {

        final WhatsHotEntry a;
        final WhatsHotEntry b;
        // Both arguments must be WhatsHotEntry instances with a non-null poi. Otherwise the cast
        // or the field read throws.
        a = (WhatsHotEntry) o1;
        b = (WhatsHotEntry) o2;

        final int result;
        // Sorts descending by sortOrder, the number the POI row prints as its review count, so 12
        // sorts ahead of 3. Ties return 0, which leaves equal entries in their incoming order
        // under a stable sort.
        if (a.poi.sortOrder < b.poi.sortOrder) {
            result = 1;
        } else if (a.poi.sortOrder > b.poi.sortOrder) {
            result = -1;
        } else {
            result = 0;
        }
        return result;
    }

    /**
     * The containing {@link POIWhatsHotFragmentNoMenu}.
     */
    final POIWhatsHotFragmentNoMenu menu;
}
