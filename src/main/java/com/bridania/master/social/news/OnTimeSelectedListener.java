package com.bridania.master.social.news;

/**
 * Implemented by whoever needs to hear which schedule time was picked.
 */
public interface OnTimeSelectedListener {

    void onTime(final long scheduleTime);
}
