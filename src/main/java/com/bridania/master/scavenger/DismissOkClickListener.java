/*
 * Handler for the "OK" button of the scan-mismatch alert; it closes the dialog and changes no
 * activity state.
 */
package com.bridania.master.scavenger;

import android.content.DialogInterface;

final class DismissOkClickListener implements DialogInterface.OnClickListener {

    final ScavengerHuntActivity activity;

    DismissOkClickListener(ScavengerHuntActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int where) {
        dialog.dismiss();
    }
}
