/*
 * Handles a venue request: success stores the venue on the activity, saves it, and builds the
 * screen; failure shows a retry dialog whose retry reloads the venue and whose cancel finishes the
 * activity.
 */
package com.valtetro.android;

import android.app.Dialog;

import com.valtetro.android.data.Venue;
import com.valtetro.android.dialogs.DialogHelper;
import com.valtetro.android.rest.RestCallback;

import retrofit.client.Response;

final class VenueLoadCallback extends RestCallback {
    StoredVenueVendorSeatActivity activity;
    Dialog dialog;

    VenueLoadCallback(StoredVenueVendorSeatActivity storedVenueVendorSeatActivity, Dialog progressDialog) {
        activity = storedVenueVendorSeatActivity;
        dialog = progressDialog;
    }

    @Override
    public void success(Object o, Response response) {
        Venue venue = (Venue)o;
        if(dialog != null && dialog.isShowing() )
            dialog.dismiss();
        // The venue is set on the activity and saved before setupScreen is called.
        activity.venue = venue;
        AppUtils.saveVenue(activity, activity.venue);
        activity.setupScreen();
    }

    @Override
    public void onFailure(String errorMessage) {
        if(dialog != null && dialog.isShowing() )
            dialog.dismiss();
        DialogHelper.showRetryDialog(activity, errorMessage, new VenueRetryDialogClickListener(this), new VenueCancelListener(this));
    }
}
