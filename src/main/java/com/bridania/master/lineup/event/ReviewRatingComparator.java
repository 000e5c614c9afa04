package com.bridania.master.lineup.event;

import com.bridania.master.model.ModelRecord;

import java.util.Comparator;

final class ReviewRatingComparator implements Comparator {
    private final EventReviewFragment mFragment;

    ReviewRatingComparator(EventReviewFragment fragment) {
        mFragment = fragment;
    }
    @Override
    public int compare(Object modelRecord, Object t1) {
        final ModelRecord mr1 = (ModelRecord) modelRecord;
        final ModelRecord mr2 = (ModelRecord) t1;
        // Orders by timestamp, newest first. The long difference is narrowed to int before it is
        // returned.
        return (int)(mr2.getTimestamp() - mr1.getTimestamp());
    }
}
