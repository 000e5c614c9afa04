/*
 * Orders news items newest first by subtracting their createdDate values in reverse; for
 * createdDate 100 and 200, compare returns 100, placing the second item first.
 */
package com.bridania.master.social.news;

import com.bridania.master.model.NewsItem;

import java.util.Comparator;

final class NotificationsTimeComparator implements Comparator {
    final NotificationsFragment fragment;

    NotificationsTimeComparator(final NotificationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int compare(final Object object1, final Object object2) {
        return (int) (((NewsItem) object2).createdDate - ((NewsItem) object1).createdDate);
    }
}
