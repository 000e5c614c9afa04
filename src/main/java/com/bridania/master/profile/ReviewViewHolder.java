/*
 * Keeps the four views of one review row, title, date, body text and stars, so ReviewAdapter can
 * fill them directly. The stars view must be a RatingHolder in the layout, and a missing id leaves
 * its field null.
 */
package com.bridania.master.profile;

import android.view.View;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.retail.RatingHolder;

final class ReviewViewHolder {
    public TextView dateView;
    public RatingHolder ratingView;
    public TextView textView;
    public TextView titleView;
    final ReviewAdapter adapter;

    public ReviewViewHolder(ReviewAdapter reviewAdapter, View view) {
        adapter = reviewAdapter;
        titleView = (TextView) view.findViewById(IdRes.reviewed_title);
        dateView = (TextView) view.findViewById(IdRes.reviewed_date);
        textView = (TextView) view.findViewById(IdRes.reviewed_text);
        ratingView = (RatingHolder) view.findViewById(IdRes.reviewed_stars);
    }
}
