/*
 * Filters the menu adapter's full item list by a category word. performFiltering runs on the
 * Filter's worker thread; publishResults runs on the UI thread, swaps the adapter's displayedItems
 * and refreshes the list. FOOD keeps items whose type equals the word. DRINK keeps DRINK items not
 * marked alcoholic. ALCOHOL keeps alcoholic DRINK items plus every MIXER_BUILT item.
 */
package com.valtetro.android.adapter;

import android.widget.Filter;

import com.valtetro.android.data.Item;

import java.util.ArrayList;

final class MenuFilter extends Filter {

    final MenuItemAdapter adapter;

    MenuFilter(MenuItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected final FilterResults performFiltering(CharSequence constraint) {
        // the constraint is a category name

        if (constraint != null) {
            // Lowercasing does not change matching, because every comparison below ignores case.
            constraint = constraint.toString().toLowerCase();
        }
        FilterResults result = new FilterResults();

        if (constraint != null && constraint.toString().length() > 0){
            ArrayList<Item> matches = new ArrayList<Item>();

            // copy the full list before filtering
            ArrayList<Item> items = new ArrayList<Item>();
            // The loop reads a copy of allItems, so it works on a fixed snapshot even if the
            // adapter's list is replaced meanwhile.
            synchronized (this) {
                items.addAll(adapter.allItems);
            }
            int count = items.size();

            for (int i = 0; i < count; i++) {
                Item item = items.get(i);
                // Any other word matches nothing, so an unknown category yields an empty list.
                // Items with a null type are skipped in every branch.
                if ("FOOD".equalsIgnoreCase(constraint.toString())) {
                    if (item.type != null) {
                        if (item.type.equalsIgnoreCase(constraint.toString())) {
                            matches.add(item);
                        }
                    }
                }
                else if ("DRINK".equalsIgnoreCase(constraint.toString())) {
                    if (item.type != null) {
                        if (item.type.equalsIgnoreCase("DRINK") && item.alcohol != 1) {
                            matches.add(item);
                        }
                    }
                }
                else if ("ALCOHOL".equalsIgnoreCase(constraint.toString())) {
                    // For example, a DRINK with alcohol 1 or a MIXER_BUILT item with any alcohol
                    // value passes, while a DRINK with alcohol 0 does not.
                    if ((item.type != null && item.type.equalsIgnoreCase("DRINK") && item.alcohol == 1)
                            || (item.type != null && item.type.equalsIgnoreCase("MIXER_BUILT"))) {
                        matches.add(item);
                    }
                }
            }

            result.count = matches.size();
            result.values = matches;
        } 
        else {
        	// return the currently displayed items if no constraint is given
            synchronized (this) {
                // A null or empty constraint keeps the rows currently shown rather than restoring
                // allItems, so clearing the word leaves an earlier category filter in effect.
                result.values = adapter.displayedItems;
                result.count = adapter.displayedItems.size();
            }
        }

        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final void publishResults(CharSequence constraint, FilterResults results) {
        // The cast holds because performFiltering always stores an ArrayList of Item in values.
        adapter.displayedItems = (ArrayList<Item>) results.values;
        adapter.notifyDataSetChanged();
    }
}
