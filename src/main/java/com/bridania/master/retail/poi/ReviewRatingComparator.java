/*
 * Orders review records by timestamp, newest first.
 */
package com.bridania.master.retail.poi;

import com.bridania.master.model.ModelRecord;

import java.util.Comparator;

final class ReviewRatingComparator implements Comparator {
    final POIDetailFragment fragment;

    ReviewRatingComparator(POIDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        ModelRecord review;
        ModelRecord otherReview;
        long timestamp;
        long timestamp2;
        review = (ModelRecord) lhs;
        otherReview = (ModelRecord) rhs;
        timestamp = review.getTimestamp();
        timestamp2 = otherReview.getTimestamp();
        // Explicit comparisons avoid narrowing a long difference to an int. For example,
        // timestamps 200 and 100 give -1, which places the review at 200 first.
        return timestamp < timestamp2 ? 1 : timestamp > timestamp2 ? -1 : 0;
    }
}
