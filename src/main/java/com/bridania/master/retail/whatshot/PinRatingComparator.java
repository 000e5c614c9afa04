/*
 * Orders WhatsHotEntry objects by item.averageRating, highest first, and returns 0 on equal
 * ratings. For ratings 3.5 and 4.0 it returns 1, so 4.0 sorts first. The no-menu replace sorts
 * with it last, so it decides the final pin order.
 */
package com.bridania.master.retail.whatshot;

import java.util.Comparator;

final class PinRatingComparator implements Comparator{
    final POIWhatsHotFragmentNoMenu fragment;

    PinRatingComparator(POIWhatsHotFragmentNoMenu fragment){
        this.fragment = fragment;
    }


    @Override
    public final int compare (Object o1, Object o2) {
        WhatsHotEntry entry1 = (WhatsHotEntry) o1;
        WhatsHotEntry entry2 = (WhatsHotEntry) o2;
        if (entry1.item.averageRating < entry2.item.averageRating) {
            return 1;

        }else if (entry1.item.averageRating > entry2.item.averageRating) {
            return -1;

        }else {
            return 0;
        }
    }
}
