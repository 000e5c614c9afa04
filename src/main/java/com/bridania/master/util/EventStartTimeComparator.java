package com.bridania.master.util;

import com.bridania.master.model.Event;

import java.util.Comparator;

final class EventStartTimeComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        Event event = (Event) obj;
        Event event2 = (Event) obj2;
        // Orders events by ascending start seconds; equal starts compare as 0.
        return (int) (event.getStartSeconds() - event2.getStartSeconds());
    }
}
