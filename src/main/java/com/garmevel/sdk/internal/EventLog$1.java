package com.garmevel.sdk.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class EventLog$1 extends BroadcastReceiver {
    final EventLog eventLog;

    EventLog$1(EventLog eventLog) {
        super();
        this.eventLog = eventLog;
    }

    /**
     * Syncs only when an active network exists and is connected. A null active network means there
     * is no connection.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if(eventLog.connectivityManager.getActiveNetworkInfo() != null && eventLog.connectivityManager.getActiveNetworkInfo().isConnected()) {
            eventLog.sync();
        }
    }
}
