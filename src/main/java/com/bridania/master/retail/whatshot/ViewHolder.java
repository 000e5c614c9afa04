/*
 * Keeps one inflated row's child views so WhatsHotAdapter.getView can take them from the row's tag
 * instead of finding them again. Only the fields of that row's layout are set and the rest stay
 * null. The byte constructor ignores its argument.
 */
package com.bridania.master.retail.whatshot;

import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.retail.RatingHolder;

final class ViewHolder {
    public TextView foodName;

    final WhatsHotAdapter adapter;

    public TextView vendorName;

    public TextView addsCount;

    public RatingHolder ratingBar;

    public TextView reviewsCount;

    public TextView listVendorName;

    public TextView listReviewsCount;

    public TextView location;

    public ImageView image;

    private ViewHolder(WhatsHotAdapter adapter){
        this.adapter = adapter;
    }

    ViewHolder(WhatsHotAdapter adapter, byte i){
        this(adapter);
    }
}
