package com.bridania.master.wristband;

import android.content.DialogInterface;

/**
 * OK of an activation validation message: closes it and leaves the form as it was.
 */
final class DialogOkListener implements DialogInterface.OnClickListener {
    final WristbandActivationFragment fragment;

    DialogOkListener(WristbandActivationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
