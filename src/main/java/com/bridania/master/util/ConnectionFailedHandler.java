/*
 * Connection-failure listener that disconnects the shared client in ApiClientDisconnector if it is
 * still connected; shouldDisconnect is always true, and on failure nothing reaches the
 * ClientReadyCallback.
 */
package com.bridania.master.util;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public final class ConnectionFailedHandler implements GoogleApiClient.OnConnectionFailedListener {
    final ClientReadyCallback callback;
    final boolean shouldDisconnect;

    public ConnectionFailedHandler(ClientReadyCallback callback) {
        this.callback = callback;
        this.shouldDisconnect = true;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        if (shouldDisconnect) {
            ApiClientDisconnector.disconnectIfConnected();
        }
    }
}
