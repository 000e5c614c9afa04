/*
 * Click handler that asks the default Bluetooth adapter to turn on, then after 100 ms posts a
 * BluetoothWaitRunnable that waits for readiness before refreshing the timeline fragment's layout.
 */
package com.bridania.master.timeline;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.view.View;

final class BluetoothEnableListener implements View.OnClickListener {

    final TimelineWebViewFragment webViewFragment;

    BluetoothEnableListener(TimelineWebViewFragment fragment) {
        webViewFragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        BluetoothAdapter.getDefaultAdapter().enable();

        Handler handler = new Handler();
        handler.postDelayed(
                new BluetoothWaitRunnable(this), 100);
    }
}
