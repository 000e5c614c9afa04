package com.bridania.master.settings;

import android.content.DialogInterface;

/**
 * Closes the dialog and changes nothing.
 */
final class ResetUserDataCancelListener implements DialogInterface.OnClickListener {
    final SettingsFragment fragment;

    ResetUserDataCancelListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
