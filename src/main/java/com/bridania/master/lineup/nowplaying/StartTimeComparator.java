/*
 * Comparator that orders Event objects by start time, earliest first, using the difference of
 * getStartSeconds cast to int.
 */
package com.bridania.master.lineup.nowplaying;

import com.bridania.master.model.Event;

import java.util.Comparator;

final class StartTimeComparator implements Comparator {
	final NowPlayingFragment fragment;

	StartTimeComparator(NowPlayingFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public final int compare(Object objA, Object objB) {
		Event a = (Event)objA;
		Event b = (Event)objB;
		return (int)(a.getStartSeconds() - b.getStartSeconds());
	}
}
