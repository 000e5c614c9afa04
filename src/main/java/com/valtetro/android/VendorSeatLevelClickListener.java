/*
 * Shows a please-wait dialog on click and starts VendorSeatLevelTask, which dismisses it and opens
 * the level screen for a result.
 */
package com.valtetro.android;

import android.app.Dialog;
import android.view.View;

import com.valtetro.android.adapter.ProgressDialogs;

final class VendorSeatLevelClickListener implements View.OnClickListener {
    StoredVenueVendorSeatActivity activity;
    VendorSeatLevelClickListener(StoredVenueVendorSeatActivity storedVenueVendorSeatActivity){
        activity = storedVenueVendorSeatActivity;
    }

    @Override public final void onClick(View v) {
        Dialog progressDialog = ProgressDialogs.showProgressDialog(activity, "Please wait");
        new VendorSeatLevelTask(this, progressDialog).execute(new Void[0]);
    }
}
