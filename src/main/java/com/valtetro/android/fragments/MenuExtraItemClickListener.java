/*
 * Item click handler for the meals list. It takes the tapped item from the meals adapter by
 * position and opens its details through MenuFragment, without checking availability.
 */
package com.valtetro.android.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.valtetro.android.data.Item;

final class MenuExtraItemClickListener implements AdapterView.OnItemClickListener {
    final MenuFragment fragment;

    MenuExtraItemClickListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Item item = this.fragment.mealsAdapter.getItemAt(position);
        MenuFragment.openItemDetails(this.fragment, item);
    }
}
