/*
 * Comparator that puts EventType objects in alphabetical order by eventTypeName, ignoring letter
 * case.
 */
package com.bridania.master.lineup.lineup;

import com.bridania.master.model.EventType;

import java.util.Comparator;
import java.util.Locale;

final class NameComparator implements Comparator {
	final LineupLoader lineupTask;

	NameComparator(LineupLoader lineupLoader) {
		this.lineupTask=lineupLoader;
	}

	@Override
	public final int compare(Object objA, Object objB) {
		EventType a = (EventType)objA;
		EventType b = (EventType)objB;
		// Both names are lowercased with Locale.US, so the order does not depend on the device
		// locale; for example "beer Garden" sorts before "Main Stage".
		return a.eventTypeName.toLowerCase(Locale.US).compareTo(b.eventTypeName.toLowerCase(Locale.US));
	}
}
