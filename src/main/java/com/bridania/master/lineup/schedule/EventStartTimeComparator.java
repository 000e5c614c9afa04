/*
 * Orders events by ascending start seconds, casting both arguments to Event. For example, starts
 * of 3600 and 7200 give -3600, so the 3600 event sorts first.
 */
package com.bridania.master.lineup.schedule;

import com.bridania.master.model.Event;

import java.util.Comparator;

final class EventStartTimeComparator implements Comparator<Object> {
	final MyScheduleSharingFriendActivity activity;

	EventStartTimeComparator(MyScheduleSharingFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int compare(Object o1, Object o2) {
		Event event = (Event) o1;
		Event event2 = (Event) o2;
		return (int) (event.getStartSeconds() - event2.getStartSeconds());
	}
}
