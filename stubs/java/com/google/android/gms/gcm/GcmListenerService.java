// Stand-in for Google Play services' GCM receiver service (com.google.android.gms.gcm): started
// with a GCM message intent (action com.google.android.c2dm.intent.RECEIVE), it hands the message's
// sender and data to onMessageReceived.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {
    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_RECEIVE.equals(intent.getAction())) {
            Bundle data = intent.getExtras() != null ? intent.getExtras() : new Bundle();
            onMessageReceived(data.getString("from"), data);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
