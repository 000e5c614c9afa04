/*
 * OK handler for the dialog shown when the configuration broadcast reported success but pending
 * settings or styles were null. It finishes the download activity.
 */
package com.valtetro.android;

import android.content.DialogInterface;

final class DownloadErrorDialogListener implements DialogInterface.OnClickListener {
    final DownloadResultReceiver receiver;
    DownloadErrorDialogListener(DownloadResultReceiver downloadResultReceiver) {
        receiver = downloadResultReceiver;
    }
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        receiver.activity.finish();
    }
}
