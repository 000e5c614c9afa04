/*
 * Caches the title, date, text and star-rating child views of one review row, found by id once in
 * the constructor. The casts throw if the inflated layout holds views of other types under these
 * ids.
 */
package com.bridania.master.map.pro.roadtrip.detail;

import android.view.View;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.retail.RatingHolder;

final class ReviewViewHolder {
	public final TextView title;
	public final TextView date;
	public final TextView text;
	public final RatingHolder stars;

	public ReviewViewHolder(View view) {
		this.title = (TextView) view.findViewById(IdRes.reviewed_title);
		this.date = (TextView) view.findViewById(IdRes.reviewed_date);
		this.text = (TextView) view.findViewById(IdRes.reviewed_text);
		this.stars = (RatingHolder) view.findViewById(IdRes.reviewed_stars);
	}
}
