/*
 * Listener that the logged-in screen hands to BeaconAdvertiser.startAdvertising. It receives both
 * the failure and the start events, and neither changes anything on screen.
 */
package com.bridania.master.appetize.login;

import com.valtetro.android.AdvertiseListener;

final class LoggedInSessionListener implements AdvertiseListener {

    final AppetizeLoggedInFragment fragment;

    LoggedInSessionListener(AppetizeLoggedInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAdvertiseFailed() { }

    @Override
    public final void onAdvertiseStarted() {
        final String tag = AppetizeLoggedInFragment.TAG;
    }
}
