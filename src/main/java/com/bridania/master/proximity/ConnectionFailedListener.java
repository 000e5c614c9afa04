/*
 * Receives connection failures of the location client that ProximityManager builds. The result is
 * ignored and no retry starts here; onRuleTriggered calls connect again when it finds the client
 * disconnected.
 */
package com.bridania.master.proximity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

final class ConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {

    final ProximityManager manager;

    ConnectionFailedListener(ProximityManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
    }
}
