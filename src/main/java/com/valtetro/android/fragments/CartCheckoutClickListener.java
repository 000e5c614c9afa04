/*
 * Checkout button handler: a non-empty cart starts the fragment's checkout flow, and an empty cart
 * only shows the cart-empty error dialog.
 */
package com.valtetro.android.fragments;

import android.view.View;

import com.valtetro.android.R;
import com.valtetro.android.dialogs.DialogHelper;

final class CartCheckoutClickListener implements View.OnClickListener {
    final CartFragment fragment;

    CartCheckoutClickListener(CartFragment cartFragment){
        this.fragment = cartFragment;
    }

    @Override
    public final void onClick(View view) {
        if (!fragment.cartInfo.isEmpty()) {
            fragment.startCheckout();
        } else {
            DialogHelper.showErrorDialog(fragment.activityContext, fragment.getString(R.string.error_cart_empty));
        }
    }
}
