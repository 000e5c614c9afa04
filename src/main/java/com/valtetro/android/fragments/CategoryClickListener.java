/*
 * On a category row tap, records the row as the selected one, highlights it, sets the
 * MerchFragment's category, and refills the item list with the result of filtering by that
 * category.
 */
package com.valtetro.android.fragments;

import android.view.View;

final class CategoryClickListener implements View.OnClickListener {
    final CategoryAdapter owner;
    final int index;
    final CategoryViewHolder holder;

    CategoryClickListener(CategoryAdapter owner, int index, CategoryViewHolder holder) {
        this.owner = owner;
        this.index = index;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        this.owner.selectedPosition = this.index;
        this.owner.highlightRow(this.holder, this.index);
        this.owner.fragment.category = this.owner.categories.get(this.index);
        // The category is assigned on the line above, so the filter, which receives the whole
        // fragment, is called with the new value already in place.
        this.owner.fragment.adapter.setItems(MerchFragment.filterByCategory(this.owner.fragment));
        this.owner.fragment.adapter.notifyDataSetChanged();
        // Both adapters are refreshed: the item list for the new filter, and the category list so
        // its rows are rebound after selectedPosition changed.
        this.owner.fragment.categoryAdapter.notifyDataSetChanged();
    }
}
