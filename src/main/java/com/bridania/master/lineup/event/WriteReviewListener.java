package com.bridania.master.lineup.event;

import com.bridania.master.model.Event;

/**
 * Callback that provides a method to invoke when the user has requested
 * to write a review for a specific event
 */

public interface WriteReviewListener {

    /**
     * Receives the event to review along with a time in milliseconds.
     */
    void onClickWriteReview(Event event, long eventTimeMillis);

}
