/*
 * Orders POIs by title, ignoring case and a leading "the " or "The ", with null titles placed
 * last.
 */
package com.fc.cincinnati;

import com.bridania.master.model.POI;

import java.util.Comparator;

final class NameComparator implements Comparator {

    final CustomPOIFragment fragment;

    NameComparator(CustomPOIFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int compare(Object first, Object second) {
        POI o1 = (POI) first;
        POI o2 = (POI) second;
        int res;

        //sort by name
        String left = o1.getTitle();
        String right = o2.getTitle();
        if (left == null && right == null) {
            res = 0;
        } else if (left == null) {
            res = 1;
        } else if (right == null) {
            res = -1;
        } else {

            // Example: "The Avett" becomes "avett" and sorts before "bands"; "THE " is not
            // stripped because only the two spellings shown are checked.
            String stripped = left.startsWith("the ") || left.startsWith("The ") ? left.substring(4) : left;
            String rightStripped = right.startsWith("the ") || right.startsWith("The ") ? right.substring(4) : right;


            res = stripped.toLowerCase().compareTo(rightStripped.toLowerCase());
        }

        return res;
    }
}
