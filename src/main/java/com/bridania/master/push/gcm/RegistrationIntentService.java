package com.bridania.master.push.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.bridania.master.settings3.GcmPrefs;
import com.bridania.master.settings3.PreferencesRegistry;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

/**
 * Obtains a GCM token, stores it as the registration ID, then always starts server registration.
 */
public class RegistrationIntentService extends IntentService {

    public static final String TAG = RegistrationIntentService.class.getSimpleName();

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {


        try {
            GcmPrefs prefs = PreferencesRegistry.getDebugPrefs();

            InstanceID instanceID = InstanceID.getInstance(this);
            String senderId = GcmPrefs.getSenderId();

            // An IOException here skips to the catch below and leaves the stored ID unchanged. The
            // work runs on the service's worker thread.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                throw new IOException("MAIN_THREAD");
            }

            String token;
            if (InstanceID.c()) {
                token = null;
            } else {
                token = InstanceID.c.a(instanceID.e, senderId, "GCM");
            }


            if (token == null) {
                Bundle extras = new Bundle();
                boolean store = extras.getString("ttl") == null;
                if ("jwt".equals(extras.getString("type"))) {
                    store = false;
                }

                token = instanceID.a(senderId, "GCM", extras);
                if (token != null) {
                    if (store) {
                        InstanceID.c.a(instanceID.e, senderId, "GCM", token, InstanceID.g);
                    }
                }
            }

            // A null token is also stored.
            prefs.setRegistrationId(token);
        } catch (Exception e) {
            e.printStackTrace();

        }

        // Runs whether or not a token was obtained, so the server may receive the previously
        // stored ID.
        PushRegistrar.registerInBackground();
    }
}
