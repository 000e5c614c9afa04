/*
 * Orders WhatsHotItem objects by pinItem.averageRating, highest first, with ties giving 0. pinItem
 * must be non-null, so it suits only pin lists. Sorted last over bestVendor, it decides that
 * list's final order.
 */
package com.bridania.master.retail.whatshot;

import java.util.Comparator;

final class RatingComparator implements Comparator{
    final POIWhatsHotFragment fragment;

    RatingComparator(POIWhatsHotFragment fragment){
        this.fragment = fragment;
    }


    @Override
    public final int compare (Object o1, Object o2){
        WhatsHotItem item1 = (WhatsHotItem) o1;
        WhatsHotItem item2 = (WhatsHotItem) o2;
        if (item1.pinItem.averageRating < item2.pinItem.averageRating) {
            return 1;

        }else if (item1.pinItem.averageRating > item2.pinItem.averageRating) {
            return -1;

        }else {
            return 0;
        }
    }
}
