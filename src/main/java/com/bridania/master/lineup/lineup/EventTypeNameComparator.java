/*
 * Orders event types by name, lowercased with the US locale so the ordering doesn't change with
 * the device language.
 */
package com.bridania.master.lineup.lineup;

import com.bridania.master.model.EventType;

import java.util.Comparator;
import java.util.Locale;

final class EventTypeNameComparator implements Comparator {

    final AbstractEventTypeLoader loader;

    EventTypeNameComparator(AbstractEventTypeLoader loader) {
        this.loader = loader;
    }

    @Override
    public final int compare(Object thisEventType, Object thatEventType) {
        EventType eventTypeA = (EventType) thisEventType;
        EventType eventTypeB = (EventType) thatEventType;

        // Both names must be non-null, since toLowerCase is called on each without a check.
        String valueA = eventTypeA.eventTypeName.toLowerCase(Locale.US);
        String valueB = eventTypeB.eventTypeName.toLowerCase(Locale.US);

        return valueA.compareTo(valueB);
    }
}
