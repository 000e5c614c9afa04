/*
 * Receives the load's result code, closes the progress dialog and shows an alert for that code.
 * Success and network failure are also passed to the wrapped listener. Authentication failure is
 * not passed on; instead it offers a try-again button that restarts the login flow through
 * RetrySyncListener with this callback's context and listener.
 */
package com.bridania.master.lineup;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.bridania.master.StringRes;

final class SyncResultCallback implements SyncResultListener {

    final Context context;
    final ProgressDialog dialog;
    final SyncResultListener listener;

    SyncResultCallback(Context context, ProgressDialog dialog,
            SyncResultListener listener) {
        this.context = context;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onSyncResult(int result) {
        // With no context, no dialog is dismissed or shown and the listener is not told of the
        // result.
        if(context != null) {
            dialog.dismiss();
    
            String okText = context.getString(StringRes.sync_ok_button_dialog);
            String errorTitle = context.getString(StringRes.sync_error_title_dialog);
            String cancelString = context.getString(StringRes.sync_cancel_button_dialog);
    
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
    
            // 0 = success, 1 = network failure, 2 = authentication failure
            if (result == 0) {
                String successTitle = context.getString(StringRes.sync_success_title_dialog);
                String successMessage = context.getString(StringRes.sync_success_message_dialog);
                builder.setTitle(successTitle).setMessage(successMessage)
                        .setPositiveButton(okText, null);
                // The listener hears about the result before the alert is shown.
                listener.onSyncResult(0);
            } else if (result == 1) {
                String networkMessage = context.getString(StringRes.sync_networkfail_message_dialog);
                builder.setTitle(errorTitle).setMessage(networkMessage)
                        .setPositiveButton(okText, null);
                listener.onSyncResult(1);
            } else if (result == 2) {
                String authString = context.getString(StringRes.sync_authfail_message_dialog);
                String tryAgain = context.getString(StringRes.sync_try_again_button_dialog);
                builder.setTitle(errorTitle).setMessage(authString).setNeutralButton(cancelString, null)
                .setPositiveButton(tryAgain, new RetrySyncListener(this));
            } else {
                // Any other code throws here, after the progress dialog has already been dismissed
                // and before any alert appears.
                throw new IllegalStateException("Unknown return code");
            }
    
            builder.show();
        }
    }
}
