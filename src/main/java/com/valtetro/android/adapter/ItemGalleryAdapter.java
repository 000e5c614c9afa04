/*
 * Supplies the cells of an item gallery from a list of Item objects held by ArrayAdapter. Each
 * cell is a gallery_item layout whose cover image is loaded from the item's imageUrl through
 * ImageLoaderHelper, with blank_bottle_yellow as the placeholder.
 */
package com.valtetro.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.valtetro.android.R;
import com.valtetro.android.data.Item;

import java.util.ArrayList;

public final class ItemGalleryAdapter extends ArrayAdapter<Item> {

	private Context context;
	private int selectedPosition = -1;

	private LayoutInflater inflater;

	public ItemGalleryAdapter(Context context, ArrayList<Item> items) {
		super(context, 0, items);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}

	@Override
	public final View getView(int position, View v, ViewGroup parent) {
		// A view handed back by the list is rebound in place. Only a missing view is inflated, and
		// since it gets no parent, the gallery's layout params are not applied.
		if (v == null) {
			v = inflater.inflate(R.layout.gallery_item, null);
		}
        ProgressBar spinner = (ProgressBar) v.findViewById(R.id.appetize_item_details_spinner);
		// A null or empty imageUrl shows the placeholder and hides the spinner, after cancelling a
		// load still running for this recycled cell. Otherwise the loader shows that same
		// placeholder while the image loads.
		if (getItem(position).imageUrl != null && getItem(position).imageUrl.length() > 0) {
            // The spinner is passed to GalleryImageListener, whose callbacks leave its visibility
            // as it was. On this branch the spinner therefore stays as the recycled cell left it.
            ImageLoaderHelper.displayImageWithListener(context,
                    getItem(position).imageUrl, (ImageView) v.findViewById(R.id.cover_page),
                    R.drawable.blank_bottle_yellow,
                    new GalleryImageListener(this, spinner));
        }
		else {
			ImageLoaderHelper.cancelDisplayTask(context, (ImageView) v.findViewById(R.id.cover_page));
			((ImageView) v.findViewById(R.id.cover_page)).setImageResource(R.drawable.blank_bottle_yellow);
            spinner.setVisibility(View.GONE);
        }
		return v;
	}
}
