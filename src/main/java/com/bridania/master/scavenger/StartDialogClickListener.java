/*
 * Continue button of the intro dialog: it records that the intro was seen, closes the dialog
 * through the activity, and sets mode 0.
 */
package com.bridania.master.scavenger;

import android.view.View;

final class StartDialogClickListener implements View.OnClickListener {

    final ScavengerHuntActivity activity;

    StartDialogClickListener(ScavengerHuntActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.progress.markPepIntroSeen();
        activity.dismissStartDialog();
        activity.setMode(0);
    }
}
