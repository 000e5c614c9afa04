/*
 * Orders WhatsHotItem objects by poi.rating, highest first, with ties giving 0, and poi must be
 * non-null. It is applied last to allPois, so it sets the final order: ratings 2 and 5 put 5
 * first.
 */
package com.bridania.master.retail.whatshot;

import java.util.Comparator;

final class PoiRatingComparator implements Comparator{
    final POIWhatsHotFragment fragment;

    PoiRatingComparator(POIWhatsHotFragment fragment){
        this.fragment = fragment;
    }


    @Override
    public final int compare(Object o1, Object o2) {
        WhatsHotItem item1 = (WhatsHotItem) o1;
        WhatsHotItem item2 = (WhatsHotItem) o2;
        if (item1.poi.rating < item2.poi.rating) {
            return 1;

        }else if (item1.poi.rating > item2.poi.rating) {
            return -1;

        }else {
            return 0;
        }
    }
}
