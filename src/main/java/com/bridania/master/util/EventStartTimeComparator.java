/*
 * Orders Event objects by ascending start seconds; starts of 100 and 160 give -60, so the earlier
 * event sorts first.
 */
package com.bridania.master.util;

import com.bridania.master.model.Event;

import java.util.Comparator;

final class EventStartTimeComparator implements Comparator {
    @Override
    public final int compare(Object lhs, Object rhs) {
        Event event = (Event) lhs;
        Event event2 = (Event) rhs;
        return (int) (event.getStartSeconds() - event2.getStartSeconds());
    }
}
