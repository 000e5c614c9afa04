/*
 * Orders event types by name, ignoring case. Both names are lowercased with the US locale before
 * they are compared, so "art" sorts before "Music".
 */
package com.bridania.master.lineup.event;

import com.bridania.master.model.EventType;

import java.util.Comparator;
import java.util.Locale;

final class EventTypeNameComparator implements Comparator {
    private final EventTypesFragment mFragment;

    EventTypeNameComparator(EventTypesFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public int compare(Object o1, Object o2) {
        EventType t1 = (EventType) o1;
        EventType t2 = (EventType) o2;
        return t1.eventTypeName.toLowerCase(Locale.US).compareTo(t2.eventTypeName.toLowerCase(Locale.US));
    }
}
