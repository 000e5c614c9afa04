/*
 * Sorts news items for the official news list in descending createdDate order; both arguments must
 * be NewsItem instances or the casts throw ClassCastException.
 */
package com.bridania.master.social.news;

import com.bridania.master.model.NewsItem;

import java.util.Comparator;

final class OfficialNewsTimeComparator implements Comparator {
    final OfficialNewsFragment fragment;

    OfficialNewsTimeComparator(final OfficialNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int compare(final Object object1,
                             final Object object2) {
        return (int) (((NewsItem) object2).createdDate - ((NewsItem) object1).createdDate);
    }
}
