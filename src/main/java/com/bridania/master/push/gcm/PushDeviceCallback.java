/*
 * Records the result of the push-device post in core prefs. Success turns push on; an error turns
 * it off and logs, after which GCMIntentService drops incoming messages.
 */
package com.bridania.master.push.gcm;

import android.util.Log;

import com.bridania.master.api.ApiCallback;
import com.bridania.master.settings3.PreferencesRegistry;

final class PushDeviceCallback implements ApiCallback {

    @Override
    public final void onSuccess() {
        PreferencesRegistry.getCorePrefs().setPushEnabled(true);
    }

    @Override
    public final void onError() {
        PreferencesRegistry.getCorePrefs().setPushEnabled(false);
        Log.e("GCM Push", "Push Device failed to create.");
    }
}
