/*
 * Orders WhatsHotItem objects by pinItem.numberOfReviews, most first, with ties giving 0, and
 * pinItem must be non-null. bestVendor is sorted with it before RatingComparator, so it orders
 * only items of equal rating, putting 25 reviews before 10.
 */
package com.bridania.master.retail.whatshot;

import java.util.Comparator;

final class ReviewCountComparator implements Comparator{
    final POIWhatsHotFragment fragment;

    ReviewCountComparator(POIWhatsHotFragment fragment){
        this.fragment = fragment;
    }


    @Override
    public final int compare (Object o1, Object o2){
        WhatsHotItem item1 = (WhatsHotItem) o1;
        WhatsHotItem item2 = (WhatsHotItem) o2;
        if (item1.pinItem.numberOfReviews < item2.pinItem.numberOfReviews) {
            return 1;

        }else if (item1.pinItem.numberOfReviews > item2.pinItem.numberOfReviews) {
            return -1;

        }else {
            return 0;
        }
    }
}
