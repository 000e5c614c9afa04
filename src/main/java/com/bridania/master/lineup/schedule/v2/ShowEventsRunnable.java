package com.bridania.master.lineup.schedule.v2;

import com.bridania.master.lineup.event.EventListAdapter;
import com.bridania.master.lineup.event.LineupEvents;

/**
 * Lists the friend's events under day and time separators.
 */
final class ShowEventsRunnable implements Runnable {
    final MyScheduleSharingFriendActivity activity;
    final LineupEvents events;

    ShowEventsRunnable(MyScheduleSharingFriendActivity activity, LineupEvents events) {
        this.activity = activity;
        this.events = events;
    }

    @Override
    public final void run() {
        activity.eventsCallback = new EventListAdapter(events);
        activity.eventsCallback.reset();
        activity.setupAdapter(activity.eventsCallback);
    }
}
