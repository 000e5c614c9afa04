/*
 * Handles the server's reply to a payment token request for PaymentProfileActivity. Every path
 * first closes a showing progress dialog. When the response reports success, the client token is
 * passed to setupBraintree along with the stored venueId, card number and expiry. An unsuccessful
 * response shows a fixed token error, and a request error shows the message it carries.
 */
package com.valtetro.android;

import com.valtetro.android.dialogs.DialogHelper;
import com.valtetro.android.data.PaymentTokenResponse;
import com.valtetro.android.rest.RestCallback;

import retrofit.client.Response;

final class PaymentTokenResponseHandler extends RestCallback {
    final PaymentProfileActivity activity;
    final String venueId;
    final String cardNumber;
    /**
     * The card fields are held only to pass them on; this class does not inspect them.
     */
    final String expiry;

    PaymentTokenResponseHandler(PaymentProfileActivity activity, String venueId, String cardNumber, String expiry) {
        this.activity = activity;
        this.venueId = venueId;
        this.cardNumber = cardNumber;
        this.expiry = expiry;
    }

    @Override
    public final void success(Object o, Response response) {
        PaymentTokenResponse paymentTokenResponse = (PaymentTokenResponse)o;
        if(activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
        if(paymentTokenResponse.success) {
            // venueId, cardNumber and expiry are handed on unchanged together with the token.
            PaymentProfileActivity.setupBraintree(activity, venueId, cardNumber, expiry, paymentTokenResponse.clientToken);
        } else {
            if(activity.progressDialog != null && activity.progressDialog.isShowing())
                activity.progressDialog.dismiss();
            DialogHelper.showErrorDialog(activity, "Error during retrieving payment token");
        }
    }

    @Override
    public final void onError(String message) {
        if(activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
        DialogHelper.showErrorDialog(activity, message);
    }
}
