package com.bridania.master.lineup.event;

/**
 * An interface that provides a method called when reviews for an event have finished
 * loading from the backend
 */
public interface ReviewCallback {

    /**
     * Called from onPostExecute on the main thread, whether or not the download succeeded.
     */
    void onReviewsLoaded();

}
