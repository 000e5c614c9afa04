/*
 * Countdown that marks the splash activity ready when time runs out, then asks it to launch if
 * ready.
 */
package com.bridania.master;

import android.os.CountDownTimer;

final class SplashTimer extends CountDownTimer {
    final SplashAppActivity activity;

    SplashTimer(SplashAppActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    public final void onTick(long msUntilFinished) {
    }

    public final void onFinish() {
        // Set first so that launchIfReady sees the finished timer.
        this.activity.launchReady = true;
        this.activity.launchIfReady();
    }
}
