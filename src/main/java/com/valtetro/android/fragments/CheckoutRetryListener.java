package com.valtetro.android.fragments;

import android.content.DialogInterface;

/**
 * Retry button handler. It reruns CartFragment.applyOrClearPromoCode on the fragment held by the failure
 * callback.
 */
final class CheckoutRetryListener implements DialogInterface.OnClickListener {
    final CheckoutFailureCallback failureCallback;

    CheckoutRetryListener(CheckoutFailureCallback checkoutFailureCallback) {
        this.failureCallback = checkoutFailureCallback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        CartFragment.applyOrClearPromoCode(failureCallback.fragment);
    }
}
