/*
 * Dialog button handler for SelectMixerFragment that only cancels the dialog it belongs to and
 * leaves all fragment state untouched.
 */
package com.valtetro.android.fragments;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    final SelectMixerFragment fragment;

    CancelDialogListener(SelectMixerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
