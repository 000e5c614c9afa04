package com.garmevel.sdk.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

class SessionManager$1 extends BroadcastReceiver {
    final SessionManager sessionManager;

    SessionManager$1(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String TAG = getClass().getSimpleName();
        NetworkInfo info = sessionManager.connectivityManager.getActiveNetworkInfo();
        // Broadcasts are ignored until a network is connected.
        if (info == null || !info.isConnected()) {
            return;
        }
        String TAG2 = getClass().getSimpleName();
        // Unregistered before refreshing, so it stays registered only until the first connected
        // broadcast.
        sessionManager.application.unregisterReceiver(sessionManager.networkReceiver);
        // Refreshes only if no session id has been stored since the failure.
        if (sessionManager.sessionId == null) {
            sessionManager.refreshSession(new SessionManager$1$1(this));
        }
    }
}
