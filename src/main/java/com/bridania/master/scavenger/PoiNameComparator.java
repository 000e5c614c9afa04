/*
 * Orders POIs by title, case-insensitively, ignoring a leading "the " or "The ", and places
 * untitled POIs last.
 */
package com.bridania.master.scavenger;

import com.bridania.master.model.POI;

import java.util.Comparator;

final class PoiNameComparator implements Comparator {

    final ScavengerHuntActivity activity;

    PoiNameComparator(ScavengerHuntActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int compare(Object first, Object second) {
        POI poi1 = (POI) first;
        POI poi2 = (POI) second;

        String name1 = poi1.getTitle();
        String name2 = poi2.getTitle();

        int nameCompare = 0;

        if (name1 == null && name2 == null) {
            nameCompare = 0;
        } else if (name1 == null) {
            nameCompare = 1;
        } else if (name2 == null) {
            nameCompare = -1;
        } else {
            // Only these two spellings are stripped, so "The Lighthouse" compares as "lighthouse"
            // and sorts after "aquarium".
            if (name1.startsWith("the ") || name1.startsWith("The ")) {
                name1 = name1.substring(4);
            }
            if (name2.startsWith("the ") || name2.startsWith("The ")) {
                name2 = name2.substring(4);
            }
            // Titles that match after stripping and lowercasing return 0, and the stable
            // Collections.sort keeps their loaded order.
            nameCompare = name1.toLowerCase().compareTo(name2.toLowerCase());
        }

        return nameCompare;
    }
}
