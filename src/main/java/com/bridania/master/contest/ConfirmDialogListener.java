/*
 * Positive-button handler for the age dialog on the sign-up form: it closes the dialog, then ends
 * sign-up through the parent's skip callback.
 */
package com.bridania.master.contest;

import android.content.DialogInterface;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {

    final ContestSignUpFragment fragment;

    ConfirmDialogListener(ContestSignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.callback.onSignUpSkipped();
    }

}
