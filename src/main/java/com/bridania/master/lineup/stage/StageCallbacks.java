/*
 * Requests a StageFragment makes of its host activity: open an artist's performance, a map of the
 * stage, or a tickets URL.
 */
package com.bridania.master.lineup.stage;

import com.bridania.master.model.GeoPoint;

public interface StageCallbacks {
    void openArtistDetail(long performanceId, long scheduleItemId);

    void openMap(String name, String streetAddress, GeoPoint location);

    void onClickTickets(String url);
}
