/*
 * Caches the five child views of one cart row, so CartItemAdapter calls findViewById only once per
 * inflated row rather than on every bind. The adapter stores this holder as the row's tag and
 * reads it back when the row is recycled.
 */
package com.valtetro.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class CartItemViewHolder {
    final CartItemAdapter adapter;
    public TextView nameView;
    public TextView costView;
    public TextView countView;
    public TextView additionalItemsView;
    public ImageView imageView;

    public CartItemViewHolder(CartItemAdapter adapter, View convertView) {
        this.adapter = adapter;
        nameView = (TextView) convertView.findViewById(R.id.item_name);
        costView = (TextView) convertView.findViewById(R.id.item_cost);
        countView = (TextView)convertView.findViewById(R.id.item_count);
        additionalItemsView = (TextView)convertView.findViewById(R.id.additional_items);
        imageView = (ImageView)convertView.findViewById(R.id.item_image);
    }
}
