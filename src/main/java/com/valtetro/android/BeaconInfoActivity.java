/*
 * Shows beacon info with an OK button and starts beacon advertising as soon as the screen is
 * created.
 */
package com.valtetro.android;

import android.os.Bundle;

public class BeaconInfoActivity extends BaseActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beaconinfo);
        findViewById(R.id.ok_btn).setOnClickListener(new BeaconInfoCloseListener(this));
        // Advertising begins in onCreate, with results going to the adapter bound to this
        // activity.
        BeaconAdvertiser.getInstance(this).startAdvertising(new BeaconAdvertiseCallbackAdapter(this));
    }
}
