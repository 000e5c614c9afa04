/*
 * Orders WhatsHotItem objects by poi.sortOrder, largest first, with ties giving 0. It is applied
 * to allPois before PoiRatingComparator, so with stable sorting it only breaks ties between equal
 * ratings, putting sortOrder 9 before 4.
 */
package com.bridania.master.retail.whatshot;

import java.util.Comparator;

final class PoiReviewCountComparator implements Comparator{

    final POIWhatsHotFragment fragment;

    PoiReviewCountComparator(POIWhatsHotFragment fragment){
        this.fragment = fragment;
    }


    @Override
    public final int compare(Object o1, Object o2){

        WhatsHotItem item1 = (WhatsHotItem) o1;
        WhatsHotItem item2 = (WhatsHotItem) o2;
        if (item1.poi.sortOrder < item2.poi.sortOrder) {
            return 1;

        }else if (item1.poi.sortOrder > item2.poi.sortOrder) {
            return -1;

        }else {
            return 0;
        }
    }

}
