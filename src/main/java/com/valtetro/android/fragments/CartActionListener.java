package com.valtetro.android.fragments;

import com.valtetro.android.callbacks.ActionCallback;

/**
 * The primary action runs CartFragment.access$8400, the same call the checkout retry button makes.
 * The secondary action opens the payment profile.
 */
final class CartActionListener implements ActionCallback {
    final CartFragment fragment;

    CartActionListener(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPrimaryAction() {
        CartFragment.access$8400(fragment);
    }

    @Override
    public final void onSecondaryAction() {
        fragment.openPaymentProfile();
    }
}
