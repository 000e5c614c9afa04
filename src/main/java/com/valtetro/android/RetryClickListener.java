/*
 * Retry-button handler for showErrorDialog: it dismisses the dialog, then calls the stored
 * listener's onSuccess method.
 */
package com.valtetro.android;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {

    final ResultListener callback;

    RetryClickListener(ResultListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface d, int w) {
        d.dismiss();
        callback.onSuccess();
    }

}
