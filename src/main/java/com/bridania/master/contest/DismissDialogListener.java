/*
 * Positive-button handler for sign-up error dialogs: it only dismisses, so the user stays on the
 * form to correct the input.
 */
package com.bridania.master.contest;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

    final ContestSignUpFragment fragment;

    DismissDialogListener(ContestSignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
