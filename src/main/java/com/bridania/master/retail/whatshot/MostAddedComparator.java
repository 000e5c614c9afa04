package com.bridania.master.retail.whatshot;

import java.util.Comparator;

/**
 * Orders items by adds, highest first. pinItem must be non-null, so this works only on pin
 * lists.
 */
final class MostAddedComparator implements Comparator{
    final POIWhatsHotFragment fragment;

    MostAddedComparator(POIWhatsHotFragment fragment){
        this.fragment = fragment;
    }


    @Override
    public final int compare(Object o1, Object o2){
        WhatsHotItem item1 = (WhatsHotItem) o1;
        WhatsHotItem item2 = (WhatsHotItem) o2;
        if (item1.adds < item2.adds) {
            return 1;

        }else if (item1.adds > item2.adds) {
            return -1;

        }else {
            return 0;
        }
    }
}
