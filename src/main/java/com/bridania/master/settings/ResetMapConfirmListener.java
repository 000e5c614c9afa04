package com.bridania.master.settings;

import android.content.DialogInterface;

/**
 * Confirms "reset map": the stored map configuration is reset.
 */
final class ResetMapConfirmListener implements DialogInterface.OnClickListener {
    final SettingsFragment fragment;

    ResetMapConfirmListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.resetMapConfiguration();
        dialog.dismiss();
    }
}
