/*
 * Dialog button handler that only closes the dialog. It does not use the menu fragment it stores.
 */
package com.valtetro.android.fragments;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
    final MenuFragment fragment;

    DialogDismissListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
