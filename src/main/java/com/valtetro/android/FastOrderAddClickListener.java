/*
 * Adds one unit of a menu row's item through the activity, then refreshes that row's remove button
 * to match the new quantity.
 */
package com.valtetro.android;

import android.view.View;

final class FastOrderAddClickListener implements View.OnClickListener {
    final FastOrderItemAdapter adapter;
    /**
     * Row index captured when the row was bound. It is used on each click to look up the item in
     * activity.items.
     */
    final int position;
    final FastOrderItemViewHolder holder;

    FastOrderAddClickListener(FastOrderItemAdapter adapter, int position,
            FastOrderItemViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        FastOrderActivity.tryAddItem(this.adapter.activity, this.adapter.activity.items.get
                (this.position));
        adapter.updateButtonState(this.position, this.holder.removeButton);
    }
}
