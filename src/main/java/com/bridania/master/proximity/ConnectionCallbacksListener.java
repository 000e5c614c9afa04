package com.bridania.master.proximity;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Connection changes need no action: triggers read the last location while connected and connect
 * again otherwise.
 */
final class ConnectionCallbacksListener implements GoogleApiClient.ConnectionCallbacks {

    final ProximityManager manager;

    ConnectionCallbacksListener(ProximityManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onConnected(Bundle connectionHint) {
    }

    @Override
    public final void onConnectionSuspended(int cause) {
    }
}
