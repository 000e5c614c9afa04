/*
 * Cancel handler for showErrorDialog that runs when the dialog is cancelled, such as by pressing
 * back, and then calls onFailure.
 */
package com.valtetro.android;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {

    final ResultListener callback;

    DialogCancelListener(ResultListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onCancel(DialogInterface d) {
        d.cancel();
        callback.onFailure();
    }

}
