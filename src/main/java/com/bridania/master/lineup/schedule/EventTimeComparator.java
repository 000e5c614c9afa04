/*
 * Orders events by start time in seconds, earliest first, for sorting; the stored fragment is not
 * read by the comparison.
 */
package com.bridania.master.lineup.schedule;

import com.bridania.master.model.Event;

import java.util.Comparator;

final class EventTimeComparator implements Comparator<Event> {
    final MyScheduleFragment fragment;
    
    EventTimeComparator(final MyScheduleFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final int compare(
            final Event e1, 
            final Event e2) {
        final long start1 = e1.getStartSeconds();
        final long start2 = e2.getStartSeconds();
        // The difference of the two long start times is narrowed to int. For example, starts 100
        // and 160 give -60, which places e1 first.
        final int compare = (int) (start1 - start2);
        return compare;
    }
}
