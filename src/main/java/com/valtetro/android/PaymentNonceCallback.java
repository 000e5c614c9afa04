package com.valtetro.android;

final class PaymentNonceCallback implements com.braintreepayments.api.Braintree.PaymentMethodNonceListener {
    final PaymentTokenCallback owner;

    PaymentNonceCallback(PaymentTokenCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onPaymentMethodNonce(String paymentMethodNonce) {
        // Saves with third and the nonce only; first and second go as null.
        owner.activity.savePaymentMethod2(owner.third, null, null, paymentMethodNonce);
    }
}
