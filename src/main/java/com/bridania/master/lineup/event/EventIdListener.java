package com.bridania.master.lineup.event;

/**
 * Callback that receives an event id.
 */

public interface EventIdListener {

    /**
     * Receives one event id as a long; no other data is passed.
     */
    void onEventId(long eventId);

}
