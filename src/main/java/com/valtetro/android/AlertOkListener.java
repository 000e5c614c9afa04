/*
 * Dialog OK-button handler that cancels the dialog, then asks the stored Refreshable to refresh;
 * showBlockingAlert attaches it.
 */
package com.valtetro.android;

import android.content.DialogInterface;

final class AlertOkListener implements DialogInterface.OnClickListener {

    final Refreshable callback;

    AlertOkListener(Refreshable callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface d, int w) {
        d.cancel();
        callback.refresh();
    }

}
