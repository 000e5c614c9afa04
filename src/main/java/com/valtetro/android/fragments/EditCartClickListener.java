/*
 * Switches the cart screen out of its editing layout by writing straight into the shared
 * CartFragment's fields: it clears dirty, shows the edit-cart, rule and before-editing views,
 * hides the on-editing view, and resets the list divider.
 */
package com.valtetro.android.fragments;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.valtetro.android.R;

final class EditCartClickListener implements View.OnClickListener {
    final CartFragment cartFragment;

    EditCartClickListener(CartFragment fragment) {
        cartFragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        cartFragment.dirty = false;
        cartFragment.rootView.findViewById(R.id.edit_cart_layout).setVisibility(View.VISIBLE);
        cartFragment.rootView.findViewById(R.id.rule).setVisibility(View.VISIBLE);
        cartFragment.updatePromoVisibility();
        cartFragment.rootView.findViewById(R.id.before_editing_cart).setVisibility(View.VISIBLE);
        cartFragment.rootView.findViewById(R.id.on_editing_cart).setVisibility(View.GONE);
        // A 1-pixel light-gray divider is set again, then notifyDataSetChanged makes the list
        // rebind every row for the new layout.
        cartFragment.cartList.setDivider(new ColorDrawable(cartFragment.activityContext.getResources().getColor(R.color.light_gray)));
        cartFragment.cartList.setDividerHeight(1);
        cartFragment.cartAdapter.notifyDataSetChanged();
    }
}
