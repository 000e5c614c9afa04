/*
 * Two callbacks that tell a caller whether advertising started or failed.
 */
package com.valtetro.android;

public interface AdvertiseListener {

    public void onAdvertiseStarted();

    public void onAdvertiseFailed();
}
