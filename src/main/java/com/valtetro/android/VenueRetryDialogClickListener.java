/*
 * Retries the venue request when any button of the retry dialog it is attached to is clicked, by
 * calling loadVenue on the callback's activity.
 */
package com.valtetro.android;

import android.content.DialogInterface;

final class VenueRetryDialogClickListener implements android.content.DialogInterface.OnClickListener {
    VenueLoadCallback callback;

    VenueRetryDialogClickListener(VenueLoadCallback loadCallback) {
        callback = loadCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.activity.loadVenue();
    }
}
