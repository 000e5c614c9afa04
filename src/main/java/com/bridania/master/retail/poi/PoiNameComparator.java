/*
 * Orders POIs by title, ignoring case and a leading "the " or "The ", with untitled POIs placed
 * last.
 */
package com.bridania.master.retail.poi;

import com.bridania.master.model.POI;

import java.util.Comparator;

final class PoiNameComparator implements Comparator {
    final POIFragment fragment;

    PoiNameComparator(POIFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        POI poi;
        POI poi2;
        String title;
        String title2;
        poi = (POI) lhs;
        poi2 = (POI) rhs;
        title = poi.getTitle();
        title2 = poi2.getTitle();
        // Two null titles compare equal. A single null title sorts after any non-null one.
        if (title == null && title2 == null) {
            return 0;
        }
        if (title == null) {
            return 1;
        }
        if (title2 == null) {
            return -1;
        }
        // Only these two casings are stripped. "The Pier" compares as "pier" and so sorts after
        // "Ocean Bar", but "THE Pier" keeps its article.
        if (title.startsWith("the ") || title.startsWith("The ")) {
            title = title.substring(4);
        }
        if (title2.startsWith("the ") || title2.startsWith("The ")) {
            title2 = title2.substring(4);
        }
        // toLowerCase here uses the device's default locale.
        return title.toLowerCase().compareTo(title2.toLowerCase());
    }
}
