package com.bridania.master.map.pro.roadtrip.detail;

/**
 * A review for roadtrip pin, as fetched from the server
 */
public final class ReviewItem {
	/**
	 * date holds ReviewDateTime as sent. Both date and rating are 0 when absent.
	 */
	public long date;
    public int rating;
    public String title;
    public String text;
}
