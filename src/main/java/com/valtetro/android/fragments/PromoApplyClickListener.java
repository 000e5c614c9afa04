package com.valtetro.android.fragments;

import android.view.View;

import com.valtetro.android.dialogs.DialogHelper;

final class PromoApplyClickListener implements View.OnClickListener {
    final CartFragment fragment;

    PromoApplyClickListener(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // A null cart, a null item list or an empty item list shows an error dialog. Only a cart
        // with items reaches CartFragment.applyOrClearPromoCode.
        if (fragment.cartInfo == null || fragment.cartInfo.items == null || fragment.cartInfo.items.size() <= 0) {
            DialogHelper.showErrorDialog(fragment.getActivity(), "There are no items in cart. Please add some items to use promo code");
        } else {
            CartFragment.applyOrClearPromoCode(fragment);
        }
    }
}
