/*
 * Fills ProRoadtripPinDetailFragment's review header from loaded reviews: a pluralised count label
 * such as "(1 review)" or "(3 reviews)", the average rating truncated to an int, then the review
 * list.
 */
package com.bridania.master.map.pro.roadtrip.detail;

final class PinDetailReviewsListener implements ReviewsCallback {

	final ProRoadtripPinDetailFragment fragment;

	PinDetailReviewsListener(ProRoadtripPinDetailFragment fragment) { this.fragment = fragment; }

	@Override
	public final void onReviewsLoaded(ReviewsResult reviews) {
		this.fragment.reviewsLabel.setText("(" + reviews.reviews.size() + " review" + (reviews.reviews.size() == 1 ? "" : "s") + ")");
		this.fragment.ratingView.setRating((int) reviews.averageRating);
		this.fragment.showReviews(reviews);
	}
}
