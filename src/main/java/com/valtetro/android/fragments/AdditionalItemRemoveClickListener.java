/*
 * Removes one chosen garnish row. The item is unmarked and moved from the fragment's selected list
 * back to its available list, the total cost label is refreshed, and the row view is taken out of
 * its layout before the fragment is told.
 */
package com.valtetro.android.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtetro.android.R;
import com.valtetro.android.data.AdditionalItem;

final class AdditionalItemRemoveClickListener implements View.OnClickListener {
    final SelectMixerFragment fragment;
    final AdditionalItem item;
    final LinearLayout layout;
    final View view;

    AdditionalItemRemoveClickListener(SelectMixerFragment fragment, AdditionalItem item, LinearLayout layout, View view) {
        this.fragment = fragment;
        this.item = item;
        this.layout = layout;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        this.item.selected = false;
        this.fragment.availableGarnishes.add(this.item);
        this.fragment.selectedGarnishes.remove(this.item);
        // The cost is computed after the lists change, so totalCost sees the updated lists; %.2f
        // renders 4.5 as $4.50.
        String cost = String.format("$%.2f", new Object[]{this.fragment.totalCost()});
        ((TextView) this.fragment.rootView.findViewById(R.id.total_cost)).setText(cost);
        this.layout.removeView(this.view);
        this.fragment.onGarnishRemoved(this.view);
    }
}
