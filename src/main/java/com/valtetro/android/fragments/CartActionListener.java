package com.valtetro.android.fragments;

import com.valtetro.android.callbacks.ActionCallback;

/**
 * The primary action (pay with the saved card) runs CartFragment.startCheckoutWithoutCard, the same
 * call the checkout retry button makes. The secondary action opens the payment profile.
 */
final class CartActionListener implements ActionCallback {
    final CartFragment fragment;

    CartActionListener(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPrimaryAction() {
        CartFragment.startCheckoutWithoutCard(fragment);
    }

    @Override
    public final void onSecondaryAction() {
        fragment.openPaymentProfile();
    }
}
