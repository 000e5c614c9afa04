/*
 * No-button handler for showWarningDialog: it cancels the dialog and reports the refusal by
 * calling the listener's onFailure.
 */
package com.valtetro.android;

import android.content.DialogInterface;

final class NoClickListener implements DialogInterface.OnClickListener {
    
    final ResultListener callback;

    NoClickListener(ResultListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface d, int w) {
        d.cancel();
        callback.onFailure();
    }

}
