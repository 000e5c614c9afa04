/*
 * Orders events by ascending status, which queryEvents copies from FeaturedEvents.SortOrder;
 * statuses 3 and 1 return 2, so the second event sorts first.
 */
package com.bridania.master.model;

import java.util.Comparator;

final class EventComparator implements Comparator {
    final EventFactory eventFactory;

    EventComparator(EventFactory eventFactory) {
        this.eventFactory = eventFactory;
    }

    @Override
    public int compare(Object ob1, Object ob2) {
        final Event event1 = ((Event)ob1);
        final Event event2 = ((Event)ob2);

        return event1.status - event2.status;
    }
}
