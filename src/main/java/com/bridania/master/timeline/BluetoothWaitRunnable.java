package com.bridania.master.timeline;

import com.bridania.master.util.DateFormatter;

final class BluetoothWaitRunnable implements Runnable {

    final BluetoothEnableListener listener;

    BluetoothWaitRunnable(BluetoothEnableListener bluetoothEnableListener) {
        listener = bluetoothEnableListener;
    }

    @Override
    public final void run() {
        boolean isReady = DateFormatter.isReady();
        // Loops until DateFormatter reports ready, and only then calls updateLayout.
        while (!isReady) {
            isReady = DateFormatter.isReady();
        }

        listener.webViewFragment.updateLayout();
    }
}
