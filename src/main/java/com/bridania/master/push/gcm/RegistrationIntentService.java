/*
 * Fetches a GCM token on the IntentService worker thread and stores it in the GCM prefs. It then
 * starts the background server registration and sync.
 */
package com.bridania.master.push.gcm;

import android.app.IntentService;
import android.content.Intent;

import com.bridania.master.settings3.GcmPrefs;
import com.bridania.master.settings3.PreferencesRegistry;
import com.google.android.gms.iid.InstanceID;

public class RegistrationIntentService extends IntentService {

    public static final String TAG = RegistrationIntentService.class.getSimpleName();

    public RegistrationIntentService() {
        // TAG becomes the name of the worker thread.
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {


        try {
            GcmPrefs prefs = PreferencesRegistry.getDebugPrefs();

            InstanceID instanceID = InstanceID.getInstance(this);
            String senderId = GcmPrefs.getSenderId();

            String token = instanceID.getToken(senderId, "GCM");

            prefs.setRegistrationId(token);
        } catch (Exception e) {
            e.printStackTrace();

        }

        // This runs even when the token fetch fails, so registration then proceeds with whatever
        // id is already stored, possibly an empty one.
        PushRegistrar.registerInBackground();
    }
}
