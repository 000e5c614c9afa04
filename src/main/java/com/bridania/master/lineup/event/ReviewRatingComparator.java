/*
 * Orders review records by timestamp, newest first: compare returns the second timestamp minus the
 * first, so 200 sorts ahead of 100.
 */
package com.bridania.master.lineup.event;

import com.bridania.master.model.ModelRecord;

import java.util.Comparator;

final class ReviewRatingComparator implements Comparator {
    private final EventReviewFragment mFragment;

    ReviewRatingComparator(EventReviewFragment fragment) {
        mFragment = fragment;
    }
    @Override
    public int compare(Object o1, Object o2) {
        final ModelRecord mr1 = (ModelRecord) o1;
        final ModelRecord mr2 = (ModelRecord) o2;
        return (int)(mr2.getTimestamp() - mr1.getTimestamp());
    }
}
