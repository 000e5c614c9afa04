/*
 * Orders events by start seconds, earliest first, using the difference cast to int; e.g. starts
 * 100 and 250 give -150, so the first sorts ahead.
 */
package com.bridania.master.lineup.artist;

import com.bridania.master.model.Event;

import java.util.Comparator;

final class EventTimeComparator implements Comparator {
	final ArtistDetailFragment fragment;

	EventTimeComparator(final ArtistDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final int compare(final Object object1, final Object object2) {
		int result = 0;
		Event m1 = (Event) object1;
		Event m2 = (Event) object2;
		result = (int) (m1.getStartSeconds() - m2.getStartSeconds());
		return result;
	}
}
