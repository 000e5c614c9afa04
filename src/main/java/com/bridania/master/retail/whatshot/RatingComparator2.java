package com.bridania.master.retail.whatshot;

import java.util.Comparator;

/**
 * {@link Comparator} that sorts what's hot entries based on <b>rating</b>.
 */
final class RatingComparator2 implements Comparator {
    /**
     * Constructs a new instance.
     *
     * @param menu the containing what's hot fragment instance.
     */
    RatingComparator2(final POIWhatsHotFragmentNoMenu menu) {
        this.menu = menu;
    }

    /**
     * Compares the entries, where {@code o1} and {@code o2} are assumed to be of type
     * {@link WhatsHotEntry}.
     *
     * @param o1 a what's hot entry.
     * @param o2 another what's hot entry with which to compare.
     * @return {@code -1} if the first entry should be sorted ahead of the second i.e. the first
     * entry has a greater rating than the second entry, {@code 1} if it has a lower rating and
     * {@code 0} if both ratings are equal.
     */
    @Override
    public final int compare(final Object o1, final Object o2) {

        final WhatsHotEntry a;
        final WhatsHotEntry b;
        // Both arguments must be WhatsHotEntry instances with a non-null poi. Otherwise the cast
        // or the field read throws.
        a = (WhatsHotEntry) o1;
        b = (WhatsHotEntry) o2;

        int result;
        // Higher rating sorts first, so 5 comes ahead of 3. Explicit comparisons return only -1, 0
        // or 1 and never a difference. Equal ratings return 0 and keep their incoming order under
        // a stable sort.
        if (a.poi.rating < b.poi.rating) {
            result = 1;
        } else if (a.poi.rating > b.poi.rating) {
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
