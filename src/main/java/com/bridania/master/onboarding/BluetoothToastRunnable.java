/*
 * Shows a short toast with the onsite_bluetooth_enabled string, reaching the fragment and its
 * activity through the poller and enable listener that created it; it runs on the UI thread.
 */
package com.bridania.master.onboarding;

import android.widget.Toast;

import com.bridania.master.StringRes;

final class BluetoothToastRunnable implements Runnable {

    final BluetoothStatusPoller poller;

    BluetoothToastRunnable(final BluetoothStatusPoller poller) {
        this.poller = poller;
    }

    @Override
    public final void run() {
        Toast.makeText(
                poller.enableListener.fragment.getActivity(),
                poller.enableListener.fragment.getString(StringRes.onsite_bluetooth_enabled),
                Toast.LENGTH_SHORT
        ).show();
    }
}
