/*
 * Item click handler for the main menu list that gets the tapped item through the fragment's item
 * adapter. The stock test runs only when the first test fails, so an item with available 1 and
 * add-ons opens its details even when its stock is 0.
 */
package com.valtetro.android.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.valtetro.android.R;
import com.valtetro.android.data.Item;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final MenuFragment fragment;

    MenuItemClickListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Item item = this.fragment.itemAdapter.getItemAt(position);
        // Available items with add-ons open details, and out-of-stock items show a toast. Any other
        // tap does nothing.
        if (item.available == 1 && item.hasAdditionalItems()) {
            MenuFragment.openItemDetails(this.fragment, item);
        } else if (item.stock == 0) {
            Toast.makeText(this.fragment.context, R.string.item_unavailable, Toast.LENGTH_SHORT).show();
        }

    }
}
