package com.bridania.master.wristband;

import android.content.DialogInterface;

final class ActivationSuccessClickListener implements DialogInterface.OnClickListener {
    final ActivationCallback owner;

    ActivationSuccessClickListener(ActivationCallback callback) {
        owner = callback;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The listener is the one WristbandActivationFragment found in onAttach.
        owner.fragment.listener.onWristbandActivated();
    }
}
