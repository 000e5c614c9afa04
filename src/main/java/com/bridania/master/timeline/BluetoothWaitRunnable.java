/*
 * Polls DateFormatter.isReady on the main looper after BluetoothEnableListener has enabled
 * Bluetooth, then hands control to that listener's fragment.
 */
package com.bridania.master.timeline;

import android.os.Handler;
import android.os.Looper;

import com.bridania.master.util.DateFormatter;

final class BluetoothWaitRunnable implements Runnable {

    final BluetoothEnableListener listener;

    BluetoothWaitRunnable(BluetoothEnableListener bluetoothEnableListener) {
        listener = bluetoothEnableListener;
    }

    @Override
    public final void run() {
        boolean isReady = DateFormatter.isReady();
        // Re-posts itself until DateFormatter reports ready, and only then calls updateLayout.
        if (!isReady) {
            // Each retry is posted with no delay, so the check runs again on every pass of the
            // main message queue until it succeeds.
            new Handler(Looper.getMainLooper()).post(this);
            return;
        }

        listener.webViewFragment.updateLayout();
    }
}
