/*
 * Orders tabs by ascending priority, so priority 1 comes before 2, and equal priorities compare as
 * equal.
 */
package com.bridania.master.adapter;

import java.util.Comparator;

final class TabOrderComparator implements Comparator<TabInfo> {
    TabOrderComparator() {
    }

    public final int compare(TabInfo one, TabInfo two) {
        if (two.priority < one.priority) {
            return 1;
        }
        return two.priority > one.priority ? -1 : 0;
    }
}
