package com.valtetro.android;

import com.valtetro.android.dialogs.DialogHelper;
import com.valtetro.android.data.PaymentTokenResponse;
import com.valtetro.android.rest.RestCallback;

import retrofit.client.Response;

/**
 * Handles the client token reply: success starts client setup with the token, and anything else
 * shows an error.
 */
final class PaymentTokenResponseHandler extends RestCallback {
    final PaymentProfileActivity activity;
    final String first;
    final String second;
    final String third;

    PaymentTokenResponseHandler(PaymentProfileActivity activity, String first, String second, String third) {
        this.activity = activity;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void success(Object o, Response response) {
        PaymentTokenResponse paymentTokenResponse = (PaymentTokenResponse)o;
        // The progress dialog closes before branching, so neither outcome leaves it showing.
        if(activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
        if(paymentTokenResponse.success) {
            // first, second and third are handed on unchanged together with the token.
            PaymentProfileActivity.setupBraintree(activity, first, second, third, paymentTokenResponse.clientToken);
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
