package com.valtetro.android;

import com.valtetro.android.dialogs.DialogHelper;

/**
 * Runs when client setup finishes. On success it builds a request from first and second and asks
 * for a nonce.
 */
final class PaymentTokenCallback implements com.braintreepayments.api.Braintree.BraintreeSetupFinishedListener {
    final PaymentProfileActivity activity;
    final String first;
    final String second;
    final String third;

    PaymentTokenCallback(PaymentProfileActivity activity, String first, String second, String third) {
        this.activity = activity;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onBraintreeSetupFinished(boolean success, com.braintreepayments.api.Braintree client) {
        if(success) {
            if(activity.progressDialog != null && activity.progressDialog.isShowing())
                activity.progressDialog.dismiss();
            com.braintreepayments.api.models.CardBuilder paymentMethodNonceRequest =
                    (new com.braintreepayments.api.models.CardBuilder()).cardNumber(first).expirationDate(second);
            // The nonce listener is attached before the request goes out, so it is in place when
            // the result arrives.
            client.addListener(new PaymentNonceCallback(this));
            client.tokenize(paymentMethodNonceRequest);
        } else {
            if(activity.progressDialog != null && activity.progressDialog.isShowing())
                activity.progressDialog.dismiss();
            DialogHelper.showErrorDialog(activity, "Error during retrieving payment token");
        }
    }
}
