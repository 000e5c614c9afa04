/*
 * When run, shows the Google Play services error dialog for the stored error code on the given
 * activity, with request code 9000. As a Runnable, a caller can post it to run later.
 */
package com.bridania.master.push.gcm;

import android.app.Activity;

import com.google.android.gms.common.GooglePlayServicesUtil;

public final class PlayServicesErrorRunnable implements Runnable {

    final int errorCode;
    final Activity activity;

    public PlayServicesErrorRunnable(final int errorCode, final Activity activity) {
        this.errorCode = errorCode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        GooglePlayServicesUtil.getErrorDialog(errorCode, activity, 9000).show();
    }
}
