/*
 * Handles the positive button of the Bluetooth prompt. It asks the default adapter to turn on and
 * dismisses the dialog. On a Handler bound to the clicking thread, it posts
 * BluetoothEnabledUpdater at once and BluetoothStatusPoller after 500 ms, so the step advances
 * without waiting for the radio.
 */
package com.bridania.master.onboarding;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.os.Handler;

final class BluetoothEnableListener implements DialogInterface.OnClickListener {

    final OnsiteNotificationSetupFragment fragment;

    BluetoothEnableListener(final OnsiteNotificationSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.enable();

        Runnable r = new BluetoothStatusPoller(this);
        dialog.dismiss();

        Handler handler = new Handler();
        handler.postDelayed(r, 500);
        handler.post(new BluetoothEnabledUpdater(this));
    }
}
