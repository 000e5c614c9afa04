/*
 * After its 500 ms delay, repeatedly checks DateFormatter.isBluetoothEnabled() with no pause until
 * it reports true. It then posts BluetoothToastRunnable to the UI thread.
 */
package com.bridania.master.onboarding;

import com.bridania.master.util.DateFormatter;

final class BluetoothStatusPoller implements Runnable {

    final BluetoothEnableListener enableListener;

    BluetoothStatusPoller(final BluetoothEnableListener enableListener) {
        this.enableListener = enableListener;
    }

    @Override
    public final void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        boolean isBtEnabled = DateFormatter.isBluetoothEnabled();

        while (!isBtEnabled) {
            isBtEnabled = DateFormatter.isBluetoothEnabled();
        }

        // getActivity() returns null once the fragment is detached, and both the UI-thread post
        // and the toast need the activity.
        if (enableListener.fragment.getActivity() != null) {
            enableListener.fragment.getActivity().runOnUiThread(new BluetoothToastRunnable(this));
        }
    }
}
