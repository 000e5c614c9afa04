package com.valtetro.android;

import com.valtetro.android.dialogs.DialogHelper;
import com.valtetro.android.data.Venue;
import com.valtetro.android.rest.RestCallback;

import retrofit.client.Response;

/**
 * Loads the venue before saving a card, then picks the payment path from the venue's settings.
 */
final class VenueResponseHandlerB extends RestCallback {
    final PaymentProfileActivity activity;
    final String first;
    final String second;
    final long id;

    VenueResponseHandlerB(PaymentProfileActivity activity, String first, String second, long id) {
        this.activity = activity;
        this.first = first;
        this.second = second;
        this.id = id;
    }

    @Override
    public final void success(Object o, Response response) {
        Venue stadium = (Venue)o;
        if(activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
        // A null venue closes the dialog and shows a retry message instead of saving.
        if(stadium != null) {
            activity.stadium = stadium;
            // When useBraintree is 1, a client token is requested first. Otherwise the card is
            // saved directly, and the id is sent only when it is positive.
            if(activity.stadium.useBraintree == 1) {
                activity.requestBraintreeToken(String.valueOf(activity.stadium.identifier), first, second);
            } else if(id > 0L) {
                activity.savePaymentMethod2(String.valueOf(id), first, second, null);
            } else {
                // An id of 0 or less is sent as null.
                activity.savePaymentMethod2(null, first, second, null);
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
