/*
 * Orders WhatsHotEntry objects by item.numberOfReviews, most first, with equal counts returning 0.
 * The no-menu replace sorts with it before PinRatingComparator, and Collections.sort is stable, so
 * this order survives only among entries with equal ratings.
 */
package com.bridania.master.retail.whatshot;

import java.util.Comparator;

final class PinReviewCountComparator implements Comparator{
    final POIWhatsHotFragmentNoMenu fragment;

    PinReviewCountComparator(POIWhatsHotFragmentNoMenu fragment){
        this.fragment = fragment;
    }


    @Override
    public final int compare (Object o1, Object o2) {
        WhatsHotEntry entry1 = (WhatsHotEntry) o1;
        WhatsHotEntry entry2 = (WhatsHotEntry) o2;
        if (entry1.item.numberOfReviews < entry2.item.numberOfReviews) {
            return 1;

        }else if (entry1.item.numberOfReviews > entry2.item.numberOfReviews) {
            return -1;

        }else {
            return 0;
        }
    }

}
