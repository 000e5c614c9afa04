/*
 * Reacts to OK on the confirm step's success dialog by telling the host activity, through the
 * fragment's completion listener, that the wristband flow is complete.
 */
package com.bridania.master.wristband;

import android.content.DialogInterface;

final class ConfirmSuccessClickListener implements DialogInterface.OnClickListener {
    final ConfirmCallback owner;

    ConfirmSuccessClickListener(ConfirmCallback callback) {
        owner = callback;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        owner.fragment.listener.onWristbandComplete();
    }
}
