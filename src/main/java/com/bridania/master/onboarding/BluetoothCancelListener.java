/*
 * Handles the negative button of the Bluetooth prompt by flipping the fragment's notification
 * toggle off, which leaves the user on the page instead of advancing.
 */
package com.bridania.master.onboarding;

import android.content.DialogInterface;

final class BluetoothCancelListener implements DialogInterface.OnClickListener {

    final OnsiteNotificationSetupFragment fragment;

    BluetoothCancelListener(final OnsiteNotificationSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        fragment.toggleNotifications();
    }
}
