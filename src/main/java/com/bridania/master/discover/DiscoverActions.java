/*
 * Navigation targets for discover content: an artist, an event, a point of interest, or a view-all
 * list.
 */
package com.bridania.master.discover;

public interface DiscoverActions {
    void showArtist(long artistId);

    void showEvent(long endTime, long eventId);

    void showViewAll(DiscoverViewAllFragment.DiscoverType type, String title);

    void showPoi(long poiId);
}
