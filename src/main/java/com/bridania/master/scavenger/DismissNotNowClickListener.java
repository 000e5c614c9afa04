/*
 * Button handler for the redeem prompt's "not now" choice; it only closes the dialog and leaves
 * hunt progress unchanged.
 */
package com.bridania.master.scavenger;

import android.content.DialogInterface;

final class DismissNotNowClickListener implements DialogInterface.OnClickListener{

    final ScavengerHuntActivity activity;

    DismissNotNowClickListener(ScavengerHuntActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
