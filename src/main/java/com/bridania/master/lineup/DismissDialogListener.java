/*
 * Closes the login dialog from its cancel button without starting a sync or touching saved
 * credentials.
 */
package com.bridania.master.lineup;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

    final LoginDialogListener dialogListener;

    DismissDialogListener(LoginDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
