/*
 * API callback held for the splash launcher; on success and on error alike it only reads
 * SplashAppActivity's tag into a local.
 */
package com.bridania.master;

import com.bridania.master.api.ApiCallback;

final class RadioActions implements ApiCallback {
    final SplashLauncher host;

    RadioActions(SplashLauncher host) {
        this.host = host;
    }

    public final void onSuccess() {
        String tag = SplashAppActivity.tag;
    }

    public final void onError() {
        String tag = SplashAppActivity.tag;
    }
}
