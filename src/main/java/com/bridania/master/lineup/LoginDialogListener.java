/*
 * Opens the credentials dialog when the sync prompt's log-in button is pressed, inflating a fresh
 * log_in_dialog view each time. That same view goes to CredentialsSubmitListener so it can read
 * the typed values. This listener is passed along too, so that one can reach the starter and
 * context. loginText serves as both the dialog title and the confirm label.
 */
package com.bridania.master.lineup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.bridania.master.LayoutRes;

final class LoginDialogListener implements DialogInterface.OnClickListener {
    final Context context;
    final String loginText;
    final SyncStarter starter;
    final String cancelText;

    LoginDialogListener(Context context, String loginText, SyncStarter starter, String cancelText) {
        this.context = context;
        this.loginText = loginText;
        this.starter = starter;
        this.cancelText = cancelText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        View view = LayoutInflater.from(context).inflate(LayoutRes.log_in_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(loginText);
        builder.setView(view);
        builder.setPositiveButton(loginText, new CredentialsSubmitListener(this,
                view));
        builder.setNegativeButton(cancelText,
                new DismissDialogListener(this));
        builder.show();
    }
}
