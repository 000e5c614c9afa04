/*
 * Neutral-button handler for showErrorDialog: it cancels the dialog, then reports failure by
 * calling the stored ResultListener's onFailure.
 */
package com.valtetro.android;

import android.content.DialogInterface;

final class CancelNeutralListener implements DialogInterface.OnClickListener {

    final ResultListener callback;

    CancelNeutralListener(ResultListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface d, int w) {
        d.cancel();
        callback.onFailure();
    }

}
