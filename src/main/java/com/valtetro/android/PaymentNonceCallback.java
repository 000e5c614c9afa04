package com.valtetro.android;

final class PaymentNonceCallback implements com.braintreepayments.api.Braintree.PaymentMethodNonceListener {
    final PaymentTokenCallback owner;

    PaymentNonceCallback(PaymentTokenCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onPaymentMethodNonce(String paymentMethodNonce) {
        // Saves with venueId and the nonce only; cardNumber and expiry go as null.
        owner.activity.savePaymentMethod(owner.venueId, null, null, paymentMethodNonce);
    }
}
