/*
 * Caches the title, date, text and star-rating views of one review row, each found once from the
 * row's root view. The stars view is cast to RatingHolder, so construction throws
 * ClassCastException unless the reviewed_stars view has that type.
 */
package com.bridania.master.map.pro.parking.detail;

import android.view.View;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.retail.RatingHolder;

final class ReviewedViewHolder {

            public final TextView dateView;
            public final RatingHolder starsView;
            public final TextView textView;
            public final TextView titleView;

            public ReviewedViewHolder(View root) {
                  this.titleView = (TextView)root.findViewById(IdRes.reviewed_title);
                  this.dateView = (TextView)root.findViewById(IdRes.reviewed_date);
                  this.textView = (TextView)root.findViewById(IdRes.reviewed_text);
                  this.starsView = (RatingHolder) root.findViewById(IdRes.reviewed_stars);
            }

}
