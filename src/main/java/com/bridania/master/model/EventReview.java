/*
 * Holds one event review row loaded through the EventReviewTable schema and exposes it through the
 * Model and ModelRecord accessors.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCursorFactory;

public final class EventReview extends Model implements ModelRecord {
    public static final ModelCursorFactory schema = new EventReviewTable();

    long reviewId;
    long eventId;
    int rating;
    String reviewTitle;
    String reviewText;
    long createdOn;
    boolean isDirty;

    @Override
    public long getId() {
        return reviewId;
    }

    @Override
    public ModelType getModelType() {
        return ModelType.EVENT_REVIEW;
    }

    @Override
    public long getTimestamp() {
        return createdOn;
    }

    /**
     * The generic accessors are fed from review fields: the type is the rating, the name is the
     * title and the image URL is the review text.
     */
    @Override
    public int getType() {
        return rating;
    }

    @Override
    public String getName() {
        return reviewTitle;
    }

    @Override
    public String getImageUrl() {
        return reviewText;
    }

    EventReview() {}
}
