/*
 * Sorts events by sort rank for the what's-hot event lists; the result is the two ranks'
 * difference cast to int.
 */
package com.bridania.master.lineup.whatshot;

import com.bridania.master.model.Event;

import java.util.Comparator;

final class EventDateComparator implements Comparator {

	@Override
	public int compare(Object aObj, Object bObj) {
		Event a = (Event) aObj;
        Event b = (Event) bObj;
		// Descending order: highest sort rank first.
		return (int)(b.getSortRank() - a.getSortRank());
	}
}
