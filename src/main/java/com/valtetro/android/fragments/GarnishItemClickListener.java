/*
 * Picking a garnish row marks the item selected and moves it from the fragment's unselected list
 * to its selected list. It then leaves the picker and reports the item with both updated lists to
 * the fragment's listener.
 */
package com.valtetro.android.fragments;

import android.view.View;

import com.valtetro.android.data.AdditionalItem;

final class GarnishItemClickListener implements View.OnClickListener {
    final GarnishAdapter adapter;
    final int position;

    GarnishItemClickListener(GarnishAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The item is looked up by position at click time, so it reflects the adapter's contents
        // at that moment.
        AdditionalItem item = this.adapter.getItem(this.position);
        item.selected = true;
        // The lists are updated before the listener call, so the listener receives the new state.
        adapter.fragment.selectedAdditionalItems.add(item);
        adapter.fragment.unselectedAdditionalItems.remove(item);
        PickGarnishFragment.goBack(adapter.fragment);
        adapter.fragment.listener.onItemAdded(item, adapter.fragment.unselectedAdditionalItems, adapter.fragment.selectedAdditionalItems);
    }
}
