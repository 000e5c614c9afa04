/*
 * Turns the Bluetooth LE advertise start result into one of the two AdvertiseListener outcomes. A
 * reported start success counts only when the owner's transmitter exists and reports itself
 * started. Otherwise it ends in onAdvertiseFailed, as onStartFailure always does.
 */
package com.valtetro.android;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseSettings;

final class AdvertiseStartCallback extends AdvertiseCallback {
    final BeaconAdvertiser owner;
    final AdvertiseListener callback;
    AdvertiseStartCallback(BeaconAdvertiser beaconAdvertiser, AdvertiseListener advertiseCallback) {
        this.owner = beaconAdvertiser;
        this.callback = advertiseCallback;
    }

    @Override
    public final void onStartSuccess(AdvertiseSettings settingsInEffect) {
        super.onStartSuccess(settingsInEffect);
        // The transmitter's own state decides the outcome, not the system success callback alone.
        if(this.owner.transmitter != null && this.owner.transmitter.isStarted()){
            this.callback.onAdvertiseStarted();
        }else{
            this.callback.onAdvertiseFailed();
        }
    }

    @Override
    public final void onStartFailure(int errorCode) {
        super.onStartFailure(errorCode);
        this.callback.onAdvertiseFailed();
    }
}
