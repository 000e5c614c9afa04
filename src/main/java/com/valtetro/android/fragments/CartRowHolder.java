/*
 * Holds the views of one cart row, found once when the row is inflated, so the adapter can rebind
 * recycled rows without searching the layout again.
 */
package com.valtetro.android.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtetro.android.R;

final class CartRowHolder {
    final CartAdapter adapter;

    // Fields for the views in a cart row
    public TextView additionalItems;
    public ImageButton addButton;
    /**
     * Wraps the add and remove buttons; the adapter shows it only while the cart fragment is
     * dirty.
     */
    public LinearLayout addRemoveButtons;
    public View divider;
    public TextView itemCost;
    public TextView itemCount;
    public TextView itemName;
    public ImageView itemImage;
    public ImageButton removeButton;
    /**
     * Shows the edit quantity, separate from itemCount, which shows the committed quantity.
     */
    public TextView labelCount;

    /**
     * Each lookup expects row_cart_item to contain the id; findViewById returns null for an absent
     * id, leaving that field null.
     */
    public CartRowHolder(CartAdapter cartAdapter, View rowView){
        this.adapter = cartAdapter;
        this.itemName = (TextView) rowView.findViewById(R.id.item_name);
        this.itemCost = (TextView) rowView.findViewById(R.id.item_cost);
        this.itemCount = (TextView) rowView.findViewById(R.id.item_count);
        this.additionalItems = (TextView) rowView.findViewById(R.id.additional_items);
        this.itemImage = (ImageView) rowView.findViewById(R.id.item_image);
        this.divider = rowView.findViewById(R.id.view11);
        this.addRemoveButtons = (LinearLayout) rowView.findViewById(R.id.add_remove_btns);
        this.addButton = (ImageButton) rowView.findViewById(R.id.list_btn_add);
        this.removeButton = (ImageButton) rowView.findViewById(R.id.list_btn_remove);
        this.labelCount = (TextView) rowView.findViewById(R.id.label_count);
    }
}
