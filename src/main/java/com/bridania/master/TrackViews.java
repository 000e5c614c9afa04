/*
 * Second API callback for the splash launcher whose success and error handlers both just read
 * SplashAppActivity's tag and return.
 */
package com.bridania.master;

import com.bridania.master.api.ApiCallback;

final class TrackViews implements ApiCallback {
    final SplashLauncher host;

    TrackViews(SplashLauncher host) {
        this.host = host;
    }

    public final void onSuccess() {
        String tag = SplashAppActivity.tag;
    }

    public final void onError() {
        String tag = SplashAppActivity.tag;
    }
}
