/*
 * Cancel handler for showWarningDialog: when the dialog is cancelled without a button, it calls
 * onFailure, just as No does.
 */
package com.valtetro.android;

import android.content.DialogInterface;

final class WarningCancelListener implements DialogInterface.OnCancelListener {

    final ResultListener callback;

    WarningCancelListener(ResultListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onCancel(DialogInterface d) {
        d.cancel();
        callback.onFailure();
    }

}
