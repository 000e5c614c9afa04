/*
 * Narrows the ItemAdapter rows by a text constraint: performFiltering builds a new list from the
 * adapter's master list, and publishResults makes it the adapter's display list and redraws the
 * view.
 */
package com.valtetro.android.adapter;

import android.widget.Filter;

import com.valtetro.android.data.Item;

import java.util.ArrayList;

final class ItemFilter extends Filter {

	final ItemAdapter adapter;

	ItemFilter(ItemAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		constraint = constraint == null ? null : constraint.toString().toLowerCase();
		FilterResults result = new FilterResults();
		// Only the constraint bundle, in any case, can match, and then only items whose type is
		// bundle ignoring case; any other non-empty text yields an empty list.
		if (constraint != null && constraint.toString().length() > 0) {
			ArrayList<Item> matches = new ArrayList<Item>();
			ArrayList<Item> items = new ArrayList<Item>();
			synchronized (this) {
				items.addAll(adapter.allItems);
			}
			for (int i = 0, l = items.size(); i < l; i++) {
				Item item = items.get(i);
				// include only bundles
				if ("BUNDLE".equalsIgnoreCase(constraint.toString())
						// categories match ignore case
						&& item.type
								.equalsIgnoreCase(constraint.toString())) {
					matches.add(item);
				}
			}
			result.count = matches.size();
			result.values = matches;
		} else {
			// An empty or null constraint hands back the current display list rather than the
			// master list.
			synchronized (this) {
				result.values = adapter.displayItems;
				result.count = adapter.displayItems.size();
			}
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults results) {
		adapter.displayItems = (ArrayList<Item>) results.values;
		adapter.notifyDataSetChanged();
	}

}
