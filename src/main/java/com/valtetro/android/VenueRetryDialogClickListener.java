package com.valtetro.android;

import android.content.DialogInterface;

final class VenueRetryDialogClickListener implements android.content.DialogInterface.OnClickListener {
    VenueLoadCallback callback;

    VenueRetryDialogClickListener(VenueLoadCallback callback1) {
        callback = callback1;
    }

    /**
     * The retry button starts the venue load again through the activity's loadVenue.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.activity.loadVenue();
    }
}
