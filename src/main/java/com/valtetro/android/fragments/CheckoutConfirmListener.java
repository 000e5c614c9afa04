package com.valtetro.android.fragments;

import android.content.DialogInterface;

/**
 * Retry button of the checkout failure dialog. It reruns CartFragment.startCheckoutWithoutCard on
 * the failed callback's fragment.
 */
final class CheckoutConfirmListener implements DialogInterface.OnClickListener {
    final CheckoutCallback checkoutCallback;

    CheckoutConfirmListener(CheckoutCallback checkoutCallback) {
        this.checkoutCallback = checkoutCallback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        CartFragment.startCheckoutWithoutCard(checkoutCallback.fragment);
    }
}
