/*
 * Finishes the payment profile activity whenever refresh is called on this handler.
 */
package com.valtetro.android;

final class PaymentExitHandler implements Refreshable {
    final PaymentProfileActivity activity;

    PaymentExitHandler(PaymentProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void refresh() {
        activity.finish();
    }
}
