/*
 * Looks up the title, date, text and star rating views of one review row once, so that binding can
 * reuse them. findViewById returns null for an id missing from the row.
 */
package com.bridania.master.retail.poi;

import android.view.View;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.retail.RatingHolder;

final class ReviewViewHolder {
    public final TextView dateView;
    public final RatingHolder ratingView;
    public final TextView textView;
    public final TextView titleView;

    public ReviewViewHolder(View view) {
        this.titleView = (TextView) view.findViewById(IdRes.reviewed_title);
        this.dateView = (TextView) view.findViewById(IdRes.reviewed_date);
        this.textView = (TextView) view.findViewById(IdRes.reviewed_text);
        // The view with this id must be a RatingHolder, or this cast throws.
        this.ratingView = (RatingHolder) view.findViewById(IdRes.reviewed_stars);
    }
}
