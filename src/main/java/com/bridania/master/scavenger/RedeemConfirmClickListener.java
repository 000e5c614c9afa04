/*
 * Confirms redemption from the redeem prompt: closes the dialog, marks the hunt complete in the
 * progress preferences, and returns the activity to mode 0.
 */
package com.bridania.master.scavenger;

import android.content.DialogInterface;

final class RedeemConfirmClickListener implements DialogInterface.OnClickListener {

    final ScavengerHuntActivity activity;

    RedeemConfirmClickListener(ScavengerHuntActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.progress.markPepComplete();
        activity.setMode(0);
    }
}
