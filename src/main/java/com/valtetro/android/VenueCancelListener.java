/*
 * Finishes the activity behind a VenueLoadCallback when the venue retry dialog is cancelled
 * instead of retried.
 */
package com.valtetro.android;

import android.content.DialogInterface;

final class VenueCancelListener implements android.content.DialogInterface.OnCancelListener{
    VenueLoadCallback callback;

    VenueCancelListener(VenueLoadCallback loadCallback) {
        callback = loadCallback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        callback.activity.finish();
    }
}
