package com.garmevel.sdk.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garmevel.sdk.GarmevelManager;

class GarmevelCore$1 extends BroadcastReceiver {
    final GarmevelCore garmevelCore;

    GarmevelCore$1(GarmevelCore garmevelCore) {
        super();
        this.garmevelCore = garmevelCore;
    }

    /**
     * Listening takes precedence over broadcasting. When both extras are false or missing, the
     * status becomes INACTIVE. An UNCONFIGURED status is never changed here.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isListening = intent.getBooleanExtra("EXTRA_SERVICE_STATUS_LISTENING", false);
        boolean isBroadcasting = intent.getBooleanExtra("EXTRA_SERVICE_STATUS_BROADCASTING", false);

        if (this.garmevelCore.getStatus() != GarmevelManager.GARMEVEL_STATUS.UNCONFIGURED) {
            if (isListening) {
                GarmevelCore.access$4900(this.garmevelCore, GarmevelManager.GARMEVEL_STATUS.LISTENING);
            } else if (isBroadcasting) {
                GarmevelCore.access$4900(this.garmevelCore, GarmevelManager.GARMEVEL_STATUS.PLAYING);
            } else {
                GarmevelCore.access$4900(this.garmevelCore, GarmevelManager.GARMEVEL_STATUS.INACTIVE);
            }
        }
    }
}
