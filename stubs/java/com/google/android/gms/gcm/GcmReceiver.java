// Stand-in for Google Play services' GCM receiver (com.google.android.gms.gcm): the manifest
// registers it for the message broadcast that Play services sends when the GCM server delivers a
// message (action com.google.android.c2dm.intent.RECEIVE); it hands the message on to the app's
// service that declares the same action (a GcmListenerService).
package com.google.android.gms.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

public class GcmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent message = new Intent(intent.getAction()).setPackage(context.getPackageName());
        if (intent.getExtras() != null) {
            message.putExtras(intent.getExtras());
        }
        ResolveInfo service = context.getPackageManager().resolveService(message, 0);
        if (service != null) {
            context.startService(message.setClassName(context, service.serviceInfo.name));
        }
    }
}
