/*
 * Yes-button handler for showWarningDialog: it dismisses the dialog, then reports acceptance
 * through the listener's onSuccess.
 */
package com.valtetro.android;

import android.content.DialogInterface;

final class YesClickListener implements DialogInterface.OnClickListener {
    
    final ResultListener callback;

    YesClickListener(ResultListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface d, int w) {
        d.dismiss();
        callback.onSuccess();
    }

}
