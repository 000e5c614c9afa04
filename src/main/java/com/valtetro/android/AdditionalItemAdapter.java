/*
 * Fills a picker dialog's list with one row per additional item, showing its name. Each row's tap
 * handler is an AdditionalItemClickListener given the row's name and position, which closes the
 * dialog, records the choice on the activity's clicked item and updates the total.
 */
package com.valtetro.android;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valtetro.android.data.AdditionalItem;

import java.util.ArrayList;

/**
 * Adapter for additional items.
 */
public final class AdditionalItemAdapter extends ArrayAdapter<AdditionalItem> {
	private int selectedPosition = -1;

	private LayoutInflater inflater;
	final ItemDetailsActivity activity;

	public AdditionalItemAdapter(final ItemDetailsActivity itemDetailsActivity, final Context context, final int layoutResourceId, final ArrayList<AdditionalItem> items, final Dialog pDialog) {
		super(context, layoutResourceId, items);
		activity = itemDetailsActivity;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dialog = pDialog;
	}

	Dialog dialog;

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// Rows are inflated only when there is no recycled view to reuse.
			view = inflater.inflate(R.layout.dialog_more_item, null);
		}
		final TextView optionName = (TextView) view.findViewById(R.id.option_name);
		optionName.setText(getItem(position).itemName);
		final String optionString = getItem(position).itemName;
		// Whenever a row is drawn, the matching entry in activity.clickedItem.additionalItems is
		// marked unselected. The same position indexes both that list and this adapter's items, so
		// the two lists must be in the same order.
		activity.clickedItem.additionalItems.get(position).selected = false;
		// Set the behavior of the button.
		view.setOnClickListener(new AdditionalItemClickListener(AdditionalItemAdapter.this, optionString, position));
		return view;
	}
}
