/*
 * Decides how to save a new card once the venue has been fetched for PaymentProfileActivity. The
 * venue is stored on the activity, and its useBraintree flag picks the path. A value of 1 requests
 * a Braintree token for the venue's identifier, carrying the card number and expiry. Any other
 * value saves the card directly. A null venue or a request error closes a showing progress dialog
 * and shows an error.
 */
package com.valtetro.android;

import com.valtetro.android.dialogs.DialogHelper;
import com.valtetro.android.data.Venue;
import com.valtetro.android.rest.RestCallback;

import retrofit.client.Response;

final class VenueResponseHandlerB extends RestCallback {
    final PaymentProfileActivity activity;
    final String cardNumber;
    final String expiry;
    final long venueId;

    VenueResponseHandlerB(PaymentProfileActivity activity, String cardNumber, String expiry, long venueId) {
        this.activity = activity;
        this.cardNumber = cardNumber;
        this.expiry = expiry;
        this.venueId = venueId;
    }

    @Override
    public final void success(Object o, Response response) {
        Venue stadium = (Venue)o;
        if(activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
        if(stadium != null) {
            activity.stadium = stadium;
            if(activity.stadium.useBraintree == 1) {
                // On this path the venue id comes from the fetched venue, not from the venueId
                // field.
                activity.requestBraintreeToken(String.valueOf(activity.stadium.identifier), cardNumber, expiry);
            } else if(venueId > 0L) {
                activity.savePaymentMethod(String.valueOf(venueId), cardNumber, expiry, null);
            } else {
                activity.savePaymentMethod(null, cardNumber, expiry, null);
            }
        } else {
            if(activity.progressDialog != null && activity.progressDialog.isShowing())
                activity.progressDialog.dismiss();
            DialogHelper.showErrorDialog(activity, "Error during retrieving venue info. Please try again.");
        }
    }

    @Override
    public final void onError(String message) {
        if(activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
        DialogHelper.showErrorDialog(activity, message);
    }
}
