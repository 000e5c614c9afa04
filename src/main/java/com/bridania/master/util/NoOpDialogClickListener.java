/*
 * Dialog button listener with an empty body, so a click takes no extra action.
 */
package com.bridania.master.util;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
