/*
 * OK handler for the dialog shown when the download broadcast lacks a true success extra. Pressing
 * it finishes the configuration download activity.
 */
package com.valtetro.android;

import android.content.DialogInterface;

final class RetrieveErrorDialogListener implements DialogInterface.OnClickListener {
    final DownloadResultReceiver receiver;
    RetrieveErrorDialogListener(DownloadResultReceiver downloadResultReceiver) {
        receiver = downloadResultReceiver;
    }
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        receiver.activity.finish();
    }
}
