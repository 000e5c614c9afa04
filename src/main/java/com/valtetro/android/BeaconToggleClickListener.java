/*
 * Toggles beacon advertising from the menu, treating the is_beacon_advertising preference as the
 * current state (false when unset). When advertising is on, it stops the advertiser at once,
 * records false, shows OFF and sends the stop broadcast. When it is off, it starts only if the
 * Bluetooth adapter is enabled and otherwise shows a short toast. Whichever branch runs, the
 * sliding menu is toggled at the end.
 */
package com.valtetro.android;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

final class BeaconToggleClickListener implements View.OnClickListener {
    final MenuBaseActivity activity;

    @Override
    public final void onClick(View v) {
        boolean isBeaconAdvertising = PreferenceManager.getDefaultSharedPreferences(activity)
                                      .getBoolean("is_beacon_advertising", false);
        if(isBeaconAdvertising) {
            BeaconAdvertiser.getInstance(activity).stopAdvertising();
            PrefsHelper.putBoolean(activity, "is_beacon_advertising", Boolean.valueOf(false));
            ((TextView) activity.findViewById(R.id.beacons_status)).setText("OFF");
            MenuBaseActivity.sendStopAdvertise(activity);
        } else {
            BeaconAdvertiser beaconAdvertiser = BeaconAdvertiser.getInstance(activity);
            boolean canStart;
            // The adapter is reached through the advertiser's context, and the toast below uses
            // that same context.
            if(!((BluetoothManager)beaconAdvertiser.context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().isEnabled()) {
                Toast.makeText(beaconAdvertiser.context, "Bluetooth not enabled", Toast.LENGTH_SHORT).show();
                canStart = false;
            } else {
                canStart = true;
            }

            if(canStart && !isBeaconAdvertising) {
                // This branch does not write the preference or the ON label itself; it registers
                // the beacon listener and then sends the start broadcast.
                MenuBaseActivity.registerBeaconListener(activity);
                MenuBaseActivity.sendStartAdvertise(activity);
            }
        }
        activity.slidingMenuHelper.slidingMenu.toggle();
    }

    BeaconToggleClickListener(MenuBaseActivity activity) {
        this.activity = activity;
    }
}
