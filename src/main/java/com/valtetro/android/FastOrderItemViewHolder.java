/*
 * Caches the views of one fast-order row, so getView can reuse a recycled row without repeating
 * findViewById lookups.
 */
package com.valtetro.android;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class FastOrderItemViewHolder {
    final FastOrderItemAdapter adapter;
    ImageButton addButton;
    ImageButton removeButton;
    ProgressBar spinner;
    TextView countText;
    TextView priceText;
    ImageView itemImage;
    View divider;

    /**
     * view must come from fast_item_row. Each lookup is cast to a fixed widget type, so an id
     * bound to a different widget type throws ClassCastException.
     */
    public FastOrderItemViewHolder(FastOrderItemAdapter adapter, View view) {
        this.adapter = adapter;
        this.addButton = ((ImageButton) view.findViewById(R.id.btn_add));
        this.removeButton = ((ImageButton) view.findViewById(R.id.btn_remove));
        this.countText = ((TextView) view.findViewById(R.id.item_count));
        this.itemImage = ((ImageView) view.findViewById(R.id.item_image));
        this.priceText = ((TextView) view.findViewById(R.id.item_price));
        this.divider = view.findViewById(R.id.divider);
        this.spinner = ((ProgressBar) view.findViewById(R.id.spinner));
    }
}
