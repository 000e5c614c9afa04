package com.valtetro.android.fragments;

import android.content.DialogInterface;

/**
 * Runs when the checkout failure dialog is cancelled and tells the host through
 * onConfirm.
 */
final class CheckoutCancelListener implements DialogInterface.OnCancelListener {
    final CheckoutCallback checkoutCallback;

    CheckoutCancelListener(CheckoutCallback checkoutCallback) {
        this.checkoutCallback = checkoutCallback;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        checkoutCallback.fragment.host.onConfirm();
    }
}
