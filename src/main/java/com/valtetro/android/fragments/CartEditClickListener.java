/*
 * Switches the cart screen into edit mode. It marks the fragment dirty, hides the normal cart
 * controls and shows the editing panel with the current total. It then draws thicker gray list
 * dividers and seeds each item's editQuantity from its quantity before redrawing the list.
 */
package com.valtetro.android.fragments;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.valtetro.android.R;

final class CartEditClickListener implements View.OnClickListener {
    final CartFragment fragment;

    CartEditClickListener(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.dirty = true;
        fragment.rootView.findViewById(R.id.edit_cart_layout).setVisibility(View.GONE);
        fragment.rootView.findViewById(R.id.rule).setVisibility(View.GONE);
        fragment.rootView.findViewById(R.id.promo_layout).setVisibility(View.GONE);
        fragment.rootView.findViewById(R.id.before_editing_cart).setVisibility(View.GONE);
        fragment.rootView.findViewById(R.id.on_editing_cart).setVisibility(View.VISIBLE);
        String totalPrice = fragment.formatTotal(false);
        ((TextView) fragment.rootView.findViewById(R.id.total_on_edit)).setText(totalPrice);
        fragment.cartList.setDivider(new ColorDrawable(fragment.activityContext.getResources().getColor(R.color.light_gray)));
        fragment.cartList.setDividerHeight(6);
        // Copying quantity into editQuantity for every item gives the edit rows their starting
        // value. The adapter refresh comes after this loop so the redrawn rows use the seeded
        // values.
        for (int i = 0; i < fragment.cartInfo.items.size(); i++) {
            fragment.cartInfo.items.get(i).editQuantity = fragment.cartInfo.items.get(i).quantity;
        }
        fragment.cartAdapter.notifyDataSetChanged();
    }
}
