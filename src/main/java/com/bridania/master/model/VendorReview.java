/*
 * Model for one VendorReviews row, filled by its shared factory, that also serves as a
 * ModelRecord. Those accessors map onto review fields: the timestamp is reviewDateTime, the type
 * is the rating, the name is the title and the image URL is the review text, while the item id is
 * the ReviewId key.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;

public final class VendorReview extends Model implements ModelRecord {

    public static final ModelCursorFactory factory = new VendorReviewFactory();

    long reviewId;
    long vendorId;
    long menuItemId;
    long reviewDateTime;
    int rating;
    String title;
    String reviewText;
    boolean dirty;

    VendorReview() {}

    /**
     * Builds one line of Label: value pairs separated by semicolons, such as ReviewId: 7 ;
     * VendorId: 3 ; and so on; MenuItemId comes after Title, and a null title or text prints as
     * null.
     */
    @Override
    public String toString() {
        String s = new String();
        s += "ReviewId: " + reviewId + " ; ";
        s += "VendorId: " + vendorId + " ; ";
        s += "ReviewDateTime: " + reviewDateTime + " ; ";
        s += "Rating: " + rating + " ; ";
        s += "Title: " + title + " ; ";
        s += "MenuItemId: " + menuItemId + " ; ";
        s += "ReviewText: " + reviewText + " ; ";
        s += "IsDirty: " + dirty + " ; ";
        return s;
    }

    @Override
    public long getItemId() {
        return reviewId;
    }

    @Override
    public ModelType getModelType() {
        return ModelType.VENDOR_REVIEW;
    }

    @Override
    public long getTimestamp() {
        return reviewDateTime;
    }

    @Override
    public int getType() {
        return rating;
    }

    @Override
    public String getName() {
        return title;
    }

    @Override
    public String getImageUrl() {
        return reviewText;
    }

}
