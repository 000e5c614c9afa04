/*
 * Caches the child views of one what's hot row so that WhatsHotAdapter2 looks them up only when
 * the row is first inflated.
 */
package com.bridania.master.retail.whatshot;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridania.master.retail.RatingHolder;
import com.bridania.master.view.FestTextView;

/**
 * Holds the views of one row of the what's hot list.
 */
final class ViewHolder2 {
    ViewHolder2(final WhatsHotAdapter2 adapter) {
        this.adapter = adapter;
    }
    /**
     * Menu-item rows set foodName through vendorReviews, and POI rows set name through
     * priceHolder; rating is set by both, and the fields of the other layout stay null.
     */
    public FestTextView foodName;
    public TextView vendorName;
    public TextView menuItemAdds;
    public RatingHolder rating;
    public TextView vendorReviews;
    public TextView name;
    public TextView reviews;
    public TextView location;
    public LinearLayout locationHolder;
    public ImageView image;
    public TextView subTypes;
    public TextView price;
    public View priceHolder;
    final WhatsHotAdapter2 adapter;
}
