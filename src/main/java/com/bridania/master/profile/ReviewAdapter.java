/*
 * Feeds the review records of a ReviewData object to a list view. Count, item and id all read
 * reviews.reviews directly, so that list must be non-null before the adapter is queried, and item
 * ids are the records' getId values. getView reuses a recycled row when it is given one and
 * otherwise inflates the review row layout. It then builds a ReviewViewHolder, fills the title,
 * text, date and stars from the record, and tints the row by position.
 */
package com.bridania.master.profile;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridania.master.LayoutRes;
import com.bridania.master.model.ModelRecord;
import com.bridania.master.util.DateFormatter;

/**
 *
 *         Adapter for displaying reviewed items tab in profile page
 */
public class ReviewAdapter extends BaseAdapter {
    private static final String TAG = ReviewAdapter.class.getSimpleName();
    private ReviewData reviews;

    public ReviewAdapter(ReviewData reviewData) {
        reviews = reviewData;
    }

    @Override
    public int getCount() {
        return reviews.reviews.size();
    }

    private ModelRecord getReview(int i) {
        return reviews.reviews.get(i);
    }

    @Override
    public Object getItem(int i) {
        return getReview(i);
    }

    @Override
    public long getItemId(int i) {
        return getReview(i).getId();
    }

    @Override
    public View getView(int i, View oldView, ViewGroup parent) {
        View parentView = oldView;

        if(parentView == null) {
            LayoutInflater inflator = LayoutInflater.from(parent.getContext());

            // Inflated with a null parent, so the root's XML layout parameters are not applied
            // here.
            parentView = inflator.inflate(LayoutRes.vendor_detail_review_item, null);
        }

        ModelRecord r;
        if (reviews == null && reviews.reviews.size() == 0) {
            parentView = null;
        } else {
            r = getReview(i);

            // A new holder is built on every call, even for a recycled row, and it replaces the
            // previous tag.
            ReviewViewHolder holder = new ReviewViewHolder(this, parentView);
            parentView.setTag(holder);

            final String review_title = r.getName().trim(); 
            // The title is hidden when, after trimming, it reads null in any case, for example "
            // NULL ".
            if (review_title.equalsIgnoreCase("null") || review_title == null) {
                holder.titleView.setVisibility(View.GONE); 
            } else { 
                holder.titleView.setVisibility(View.VISIBLE);
                holder.titleView.setText(review_title);  
            }
	            
            final String review = r.getImageUrl().trim();
            holder.textView.setText(review);
            
            final String date = DateFormatter.formatDate(r.getTimestamp());
            holder.dateView.setText(date);
            
            StringBuilder sb = new StringBuilder();
            sb.append("Event ").append(r.getId()).append(" has rating ").append(r.getType());
            // The record's getType value serves as the star rating.
            holder.ratingView.setRating(r.getType()); 
            //We'll alternate between the two colors to show delineation.
            if (i % 2 == 0) {
                parentView.setBackgroundColor(Color.parseColor("#ECECEC"));
            } else {
                parentView.setBackgroundColor(Color.parseColor("#DCDCDC"));
            }
        }

        return parentView;
    }
}
