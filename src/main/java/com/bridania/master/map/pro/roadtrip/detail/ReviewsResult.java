package com.bridania.master.map.pro.roadtrip.detail;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of fetching reviews for a given Roadtrip pin
 */
public final class ReviewsResult {
	/**
	 * Starts empty with an average of 0. FetchReviewsTask overwrites the average, with NaN if the
	 * key is absent.
	 */
	public List<ReviewItem> reviews = new ArrayList<ReviewItem>();
	public double averageRating;

	public ReviewsResult() {
		this.averageRating = 0D;
	}
}
