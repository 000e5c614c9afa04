package com.bridania.master.map.pro.roadtrip.detail;

/**
 * Callback used to receive reviews data, when ready
 */
public interface ReviewsCallback {
	/**
	 * Called only when the reviews parse; a failure produces no call.
	 */
	void onReviewsLoaded(ReviewsResult result);
}
