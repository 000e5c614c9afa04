package com.bridania.master.discover;

/**
 * Marker interface.
 */
public interface DiscoverMarker {
}
