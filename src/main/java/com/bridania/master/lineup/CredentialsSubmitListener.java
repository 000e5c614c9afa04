/*
 * Handles the login dialog's confirm button. It reads the username and password from the dialog's
 * view. If both are filled, it hands them, with the stored auth token, to the starter held by the
 * owning LoginDialogListener; otherwise it shows an alert asking for the missing fields.
 */
package com.bridania.master.lineup;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.bridania.master.IdRes;
import com.bridania.master.settings3.PreferencesRegistry;

final class CredentialsSubmitListener implements
        DialogInterface.OnClickListener {

    final LoginDialogListener dialogListener;
    final View view;

    CredentialsSubmitListener(LoginDialogListener dialogListener, View view) {
        this.dialogListener = dialogListener;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Both fields belong to the log_in_dialog layout that LoginDialogListener inflated and
        // passed in as view.
        EditText userBox = (EditText) view.findViewById(IdRes.schedule_sync_username);
        EditText passBox = (EditText) view.findViewById(IdRes.schedule_sync_password);
        String username = userBox.getText().toString();
        String password = passBox.getText().toString();
        String authToken = PreferencesRegistry.getTutorialPrefs().getAuthToken();

        // A null or empty value in either field fails this check, but a value of a single space
        // passes.
        if(ScheduleSyncHelper.areCredentialsValid(username, password)) {
            dialogListener.starter.onSyncRequested(username, password, authToken);
        } else {
            new AlertDialog.Builder(dialogListener.context)
                    .setMessage("Please complete the required fields.")
                    .setNeutralButton("OK", null)
                    .create().show();
        }
    }
}
