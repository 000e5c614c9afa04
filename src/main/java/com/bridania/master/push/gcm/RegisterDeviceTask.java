/*
 * Background task that only registers the device with the app server. It discards the result and
 * skips the push-device post.
 */
package com.bridania.master.push.gcm;

import android.os.AsyncTask;

public final class RegisterDeviceTask extends AsyncTask<Object, Object, Object> {

    @Override
    protected final Object doInBackground(Object... params) {
        PushRegistrar.registerDeviceWithServer();
        return null;
    }
}
