/*
 * Last step of the enable-Bluetooth chain, run on the UI thread once polling sees Bluetooth on. It
 * confirms with a toast and, when fine location is granted, turns on-site mode on, fetches
 * proximity data and closes the host screen.
 */
package com.bridania.master.push;

import android.widget.Toast;

import com.bridania.master.StringRes;
import com.bridania.master.proximity.ProximityManager;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.PermissionUtils;

final class BluetoothEnabledRunnable implements Runnable {

    final BluetoothWaitRunnable waitRunnable;

    BluetoothEnabledRunnable(BluetoothWaitRunnable runnable) {
        this.waitRunnable = runnable;
    }

    @Override
    public final void run() {

        Toast.makeText(waitRunnable.enableListener.fragment.getActivity(),
                waitRunnable.enableListener.fragment.getString(StringRes.onsite_bluetooth_enabled), Toast.LENGTH_SHORT)
                .show();

        // Without fine location only the toast appears: the on-site preference stays unchanged and
        // the screen stays open.
        if (PermissionUtils.hasFineLocationPermission(waitRunnable.enableListener.fragment.getActivity())) {

            PreferencesRegistry.getUserPrefs().setOnSiteEnabled(true);
            ProximityManager.fetchProximityData();
            waitRunnable.enableListener.fragment.listener.close();
        }
    }
}
