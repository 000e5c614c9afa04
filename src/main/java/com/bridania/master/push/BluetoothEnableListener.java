/*
 * Positive button of the fragment's enable-Bluetooth dialog. It asks the default adapter to turn
 * Bluetooth on and closes the dialog. After 500 ms it starts a BluetoothWaitRunnable, which polls
 * until the adapter reports that Bluetooth is on.
 */
package com.bridania.master.push;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.os.Handler;

final class BluetoothEnableListener implements DialogInterface.OnClickListener {

    final PushTagSelectionFragment fragment;
    BluetoothEnableListener(PushTagSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {

        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mBluetoothAdapter.enable();
        BluetoothWaitRunnable runnable = new BluetoothWaitRunnable(this);
        dialog.dismiss();
        Handler handler = new Handler();
        handler.postDelayed(runnable, 500);
    }
}
