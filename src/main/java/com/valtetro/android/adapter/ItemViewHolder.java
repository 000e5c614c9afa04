/*
 * Caches the child views of one menu row. MenuItemAdapter.getView looks each one up by id once,
 * when the row is inflated, and then reuses this holder from the view's tag on later binds.
 */
package com.valtetro.android.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valtetro.android.R;

final class ItemViewHolder {

    /**
     * Only stored by the constructor; nothing in this class reads it.
     */
    final MenuItemAdapter adapter;
	public ImageView icon;
	public TextView title;
	public ImageView indicator;
	public TextView total;
	public TextView price;
	public ProgressBar spinner;
	public ImageButton addButton;
	public ImageButton removeButton;
	public View separator;

	public ItemViewHolder(MenuItemAdapter adapter, View base) {
        this.adapter = adapter;
        // Each id must exist in row_menu_list_item. Otherwise findViewById returns null, and
        // getView fails when it first uses that field.
        icon = (ImageView) base.findViewById(R.id.list_icon);
		title = (TextView) base.findViewById(R.id.list_title);
		price = (TextView) base.findViewById(R.id.list_price);
		spinner = (ProgressBar) base.findViewById(R.id.appetize_item_image_spinner);
		indicator = (ImageView) base.findViewById(R.id.list_indicator);
		addButton = (ImageButton) base.findViewById(R.id.list_btn_add);
		removeButton = (ImageButton) base.findViewById(R.id.list_btn_remove);
        total = (TextView) base.findViewById(R.id.list_total);
        separator = base.findViewById(R.id.separator);
	}
}
