/*
 * On success it shows a please-wait progress dialog, storing it in MainActivity's loadingDialog,
 * then starts an item refresh with the given callback. Failure does nothing.
 */
package com.valtetro.android;

import com.valtetro.android.adapter.ProgressDialogs;

final class ProgressCallback implements ResultListener {
    final MainActivity activity;
    final VenueItemsCallback callback;

    ProgressCallback(MainActivity activity, VenueItemsCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onSuccess() {
        // The dialog is stored on the activity before refreshItems runs.
        activity.loadingDialog = ProgressDialogs.showProgressDialog(activity,
                activity.getString(R.string.please_wait));
        MainActivity.refreshItems(activity, callback);
    }

    @Override
    public final void onFailure() {
    }
}
