/*
 * Holds a list of events and a window that ends one hour past the festival-adjusted time, counted
 * in seconds.
 */
package com.bridania.master.discover.nowandnext;

import com.bridania.master.model.Event;
import com.bridania.master.util.TimeUtils;

import java.util.List;

public abstract class EventSchedule {

    private long windowSeconds = 60 * 60; // default to 1 hour

    /**
     * This runs the subclass's loadEvents during construction; windowSeconds is declared first, so
     * getWindowEnd already sees 3600.
     */
    protected List<Event> events = loadEvents();

    public abstract boolean isWindowCovered();

    public abstract List<Event> loadEvents();

    protected final long getWindowEnd() {

        return TimeUtils.getFestivalAdjustedTime() + windowSeconds;
    }
}
