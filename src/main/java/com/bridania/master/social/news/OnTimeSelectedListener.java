package com.bridania.master.social.news;

/**
 * Implemented by the host that opens a picked news item by its id.
 */
public interface OnTimeSelectedListener {

    void onTime(final long itemId);
}
