package com.bridania.master.lineup.event;

/**
 * An empty marker interface for event list items.
 */
public interface EventItemMarker {
}
