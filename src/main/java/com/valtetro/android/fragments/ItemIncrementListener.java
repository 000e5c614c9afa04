/*
 * Add button of one cart row: raises that entry's edit quantity by one with no upper limit, shows
 * the new count and refreshes the edit-mode total text.
 */
package com.valtetro.android.fragments;

import android.view.View;
import android.widget.TextView;

import com.valtetro.android.R;

final class ItemIncrementListener implements View.OnClickListener{
    final int position;
    final TextView countView;
    final CartAdapter adapter;

    ItemIncrementListener(CartAdapter cartAdapter, int position, TextView countView){
        this.adapter = cartAdapter;
        this.position = position;
        this.countView = countView;
    }

    @Override
    public final void onClick(View view) {
        // Pre-increment writes back into the entry and yields the new value, e.g. 2 becomes 3 and
        // "3" is shown.
        int count = ++ adapter.getItem(this.position).editQuantity;
        countView.setText(String.valueOf(count));
        String totalText = adapter.cartFragment.formatTotal(true);
        ((TextView)adapter.cartFragment.rootView.findViewById(R.id.total_on_edit)).setText(totalText);
    }
}
