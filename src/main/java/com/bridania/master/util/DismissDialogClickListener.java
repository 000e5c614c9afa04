/*
 * Dialog button listener that dismisses the dialog whichever button was pressed.
 */
package com.bridania.master.util;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
