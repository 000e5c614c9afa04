package com.bridania.master.lineup.schedule.v2;

import com.bridania.master.model.Event;

import java.util.Comparator;

/**
 * Orders a friend's events by start seconds, earliest first.
 */
final class EventStartComparator implements Comparator<Event> {
    final MyScheduleSharingFriendActivity activity;

    EventStartComparator(MyScheduleSharingFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int compare(Event lhs, Event rhs) {
        return Long.compare(lhs.getStartSeconds(), rhs.getStartSeconds());
    }
}
