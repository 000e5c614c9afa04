/*
 * Orders Event objects by getStartSeconds ascending and, for equal start times, by getDayKey text
 * compared case-insensitively with a leading "the " or "The " dropped, placing null keys after
 * non-null ones.
 */
package com.bridania.master.model;

import java.util.Comparator;

final class EventNameComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        Event e1 = (Event) o1;
        Event e2 = (Event) o2;

        String s1 = e1.getDayKey();
        String s2 = e2.getDayKey();

        int result;
        if (e1.getStartSeconds() == e2.getStartSeconds()) {
            if (s1 == null && s2 == null) {
                result = 0;
            } else if (s1 == null) {
                result = 1;
            } else if (s2 == null) {
                result = -1;
            } else {
                // Only those two spellings are stripped, so "THE X" keeps its article; for example
                // "The Cure" against "cold" compares "cure" with "cold", so "cold" sorts first.
                if (s1.startsWith("the ") || s1.startsWith("The ")) {
                    s1 = s1.substring(4);
                }
                if (s2.startsWith("the ") || s2.startsWith("The ")) {
                    s2 = s2.substring(4);
                }
                s1 = s1.toLowerCase();
                s2 = s2.toLowerCase();

                result = s1.compareTo(s2);
            }
        } else {
            result = (int) (e1.getStartSeconds() - e2.getStartSeconds());
        }

        return result;
    }
}
