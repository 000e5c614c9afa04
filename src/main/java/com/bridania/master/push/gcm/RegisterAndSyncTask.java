/*
 * Background task that registers the device with the app server and, when the v3 account toggle is
 * on, posts push-device info. It returns the registration result as a boxed Boolean.
 */
package com.bridania.master.push.gcm;

import android.os.AsyncTask;

import com.bridania.master.FeatureToggleIds;
import com.bridania.master.settings3.GeneralPrefs;
import com.bridania.master.settings3.PreferencesRegistry;

final class RegisterAndSyncTask extends AsyncTask<Object, Object, Object> {

    public RegisterAndSyncTask() {
    }

    @Override
    protected final Object doInBackground(Object... params) {

        boolean registered = false;
        try {
            registered = PushRegistrar.registerDeviceWithServer();
            GeneralPrefs corePrefs = PreferencesRegistry.getCorePrefs();
            if (corePrefs.getBooleanRes(FeatureToggleIds.GP_ENABLE_V3_USER_ACCOUNT)) {
                PushRegistrar.sendPushDeviceInfo();
            }
        } catch (Exception e) {
            new StringBuilder("GCM did not register: ").append(e.getMessage());
        }
        // After an exception, registered keeps any value already set. It stays false if
        // registerDeviceWithServer itself threw.
        return registered;
    }
}
