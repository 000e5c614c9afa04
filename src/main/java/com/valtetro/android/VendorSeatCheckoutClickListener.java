/*
 * Shows a please-wait dialog on click and starts VendorSeatCheckoutTask, which owns that dialog
 * and dismisses it once it has opened the counters screen.
 */
package com.valtetro.android;

import android.app.Dialog;
import android.view.View;

import com.valtetro.android.adapter.ProgressDialogs;

final class VendorSeatCheckoutClickListener implements View.OnClickListener {
    StoredVenueVendorSeatActivity activity;
    VendorSeatCheckoutClickListener(StoredVenueVendorSeatActivity storedVenueVendorSeatActivity){
        activity = storedVenueVendorSeatActivity;
    }

    @Override public final void onClick(View v) {
        Dialog progressDialog = ProgressDialogs.showProgressDialog(activity, "Please wait");
        new VendorSeatCheckoutTask(this, progressDialog).execute(new Void[0]);
    }
}
