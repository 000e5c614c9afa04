package com.valtetro.android.fragments;

import android.content.DialogInterface;

/**
 * Retry button of the checkout failure dialog. It reruns CartFragment.access$8400 on the failed
 * callback's fragment.
 */
final class CheckoutConfirmListener implements DialogInterface.OnClickListener {
    final CheckoutCallback checkoutCallback;

    CheckoutConfirmListener(CheckoutCallback checkoutCallback) {
        this.checkoutCallback = checkoutCallback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        CartFragment.access$8400(checkoutCallback.fragment);
    }
}
