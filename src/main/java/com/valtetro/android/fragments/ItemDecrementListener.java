/*
 * Remove button of one cart row: lowers that entry's edit quantity by one, floors it at zero,
 * shows the new count and rewrites the edit-mode total.
 */
package com.valtetro.android.fragments;

import android.view.View;
import android.widget.TextView;

import com.valtetro.android.R;
import com.valtetro.android.data.ItemCart;

final class ItemDecrementListener implements View.OnClickListener{
    final int position;
    final TextView countView;
    final CartAdapter adapter;

    ItemDecrementListener(CartAdapter cartAdapter, int position, TextView countView){
        this.adapter = cartAdapter;
        this.position = position;
        this.countView = countView;
    }

    @Override
    public final void onClick(View view) {
        ItemCart item = adapter.getItem(this.position);
        int count = item.editQuantity - 1;
        item.editQuantity = count;
        // At editQuantity 0 a tap gives -1, which is reset to 0 and shown as "0".
        if (count <= 0) {
            countView.setText("0");
            adapter.getItem(this.position).editQuantity = 0;
        }
        else {
            countView.setText(String.valueOf(count));
        }
        // The total is formatted after the change so that it includes the new edit quantity.
        String totalText = adapter.cartFragment.formatTotal(true);
        ((TextView)adapter.cartFragment.rootView.findViewById(R.id.total_on_edit)).setText(totalText);
    }
}
