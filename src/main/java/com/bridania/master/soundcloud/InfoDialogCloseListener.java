/*
 * Click listener that cancels the dialog shown by the SoundcloudInfoDialogFragment it was built
 * with, closing that dialog when a view is tapped.
 */
package com.bridania.master.soundcloud;

import android.view.View;

final class InfoDialogCloseListener implements View.OnClickListener {
    final SoundcloudInfoDialogFragment dialogFragment;

    InfoDialogCloseListener(SoundcloudInfoDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public final void onClick(View v) {
        dialogFragment.getDialog().cancel();
    }
}
