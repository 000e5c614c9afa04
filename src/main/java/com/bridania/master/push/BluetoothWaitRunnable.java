/*
 * Polls the Bluetooth state after the enable request. It reaches the fragment through its
 * BluetoothEnableListener and hands off to BluetoothEnabledRunnable once Bluetooth is on.
 */
package com.bridania.master.push;

import android.os.Handler;
import android.os.Looper;

import com.bridania.master.util.DateFormatter;

final class BluetoothWaitRunnable implements Runnable {

    final BluetoothEnableListener enableListener;

    BluetoothWaitRunnable(BluetoothEnableListener listener) {
        this.enableListener = listener;
    }

    @Override
    public final void run() {

        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        boolean isBluetoothEnabled = DateFormatter.isBluetoothEnabled();

        // Re-posts itself until the adapter reports that Bluetooth is on.
        if (!isBluetoothEnabled) {
            new Handler(Looper.getMainLooper()).post(this);
            return;
        }

        // If the fragment has been detached by then, getActivity() is null and the chain stops
        // without a toast.
        if (enableListener.fragment.getActivity() != null) {
            enableListener.fragment.getActivity().runOnUiThread(new BluetoothEnabledRunnable(this));
        }
    }
}
