package com.valtetro.android;

import android.view.View;

/**
 * Removes one unit of the item at the captured position through updateItemCount with add set to false,
 * then refreshes that row's remove button.
 */
final class FastOrderRemoveClickListener implements View.OnClickListener {
    final FastOrderItemAdapter adapter;
    final int position;
    final FastOrderItemViewHolder holder;

    FastOrderRemoveClickListener(FastOrderItemAdapter adapter, int position,
            FastOrderItemViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        FastOrderActivity.updateItemCount(this.adapter.activity, false, this.adapter.activity
                .items.get(this.position));
        adapter.updateButtonState(this.position, this.holder.removeButton);
    }
}
