package com.valtetro.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valtetro.android.R;

/**
 * View holder for a meal item row
 * 
 */
final class ItemViewHolder2 {

	final ItemAdapter adapter;
	/* item image thumbnail */
	public ImageView image;
	/* progress for loading the image */
	public ProgressBar progress;
	public TextView terms;

	/**
	 * Looks up the row views once per inflated row. getView stores this in the view tag and reuses
	 * it for recycled rows.
	 */
	public ItemViewHolder2(ItemAdapter adapter, View convertView) {
		this.adapter = adapter;
		// set up meals view in view holder
		image = (ImageView) convertView.findViewById(R.id.meal_image);
		progress = (ProgressBar) convertView.findViewById(R.id.image_progress);
		terms = (TextView) convertView.findViewById(R.id.chase_terms);
	}

}
