/*
 * Sits between Braintree client setup and PaymentNonceCallback. Either outcome first closes a
 * showing progress dialog. A failed setup shows a fixed error message instead of tokenizing. On
 * success, the nonce is later passed on together with venueId.
 */
package com.valtetro.android;

import com.valtetro.android.dialogs.DialogHelper;

/**
 * Runs when client setup finishes. On success it builds a request from cardNumber and expiry and asks
 * for a nonce.
 */
final class PaymentTokenCallback implements com.braintreepayments.api.Braintree.BraintreeSetupFinishedListener {
    final PaymentProfileActivity activity;
    final String cardNumber;
    final String expiry;
    /**
     * venueId is held here only so PaymentNonceCallback can pass it to savePaymentMethod.
     */
    final String venueId;

    PaymentTokenCallback(PaymentProfileActivity activity, String cardNumber, String expiry, String venueId) {
        this.activity = activity;
        this.cardNumber = cardNumber;
        this.expiry = expiry;
        this.venueId = venueId;
    }

    @Override
    public final void onBraintreeSetupFinished(boolean success, com.braintreepayments.api.Braintree client) {
        if(success) {
            if(activity.progressDialog != null && activity.progressDialog.isShowing())
                activity.progressDialog.dismiss();
            com.braintreepayments.api.models.CardBuilder paymentMethodNonceRequest =
                    (new com.braintreepayments.api.models.CardBuilder()).cardNumber(cardNumber).expirationDate(expiry);
            // The nonce listener is added before tokenize is called, so it is already attached
            // when the nonce is produced.
            client.addListener(new PaymentNonceCallback(this));
            client.tokenize(paymentMethodNonceRequest);
        } else {
            if(activity.progressDialog != null && activity.progressDialog.isShowing())
                activity.progressDialog.dismiss();
            DialogHelper.showErrorDialog(activity, "Error during retrieving payment token");
        }
    }
}
