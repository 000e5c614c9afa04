/*
 * Orders Event objects by ascending start seconds. The difference of the two longs is cast to int,
 * so an event at 3600 compared with one at 7200 gives -3600 and sorts first.
 */
package com.bridania.master.lineup.schedule.v2;

import com.bridania.master.model.Event;

import java.util.Comparator;

final class EventStartTimeComparator implements Comparator {
    final MyScheduleSharingFragment fragment;

    EventStartTimeComparator(MyScheduleSharingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        return (int) (((Event) lhs).getStartSeconds() - ((Event) rhs).getStartSeconds());
    }
}
