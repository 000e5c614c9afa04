/*
 * Connection listener that passes the shared client in ApiClientDisconnector to a
 * ClientReadyCallback and then disconnects it, since shouldDisconnect is always true; the callback
 * must finish using the client inside onClientReady.
 */
package com.bridania.master.util;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

public final class ConnectedHandler implements GoogleApiClient.ConnectionCallbacks {
    final ClientReadyCallback callback;
    final boolean shouldDisconnect;

    public ConnectedHandler(ClientReadyCallback callback) {
        this.callback = callback;
        this.shouldDisconnect = true;
    }

    @Override
    public final void onConnected(Bundle bundle) {
        this.callback.onClientReady(ApiClientDisconnector.apiClient);
        if (this.shouldDisconnect) {
            ApiClientDisconnector.disconnectIfConnected();
        }
    }

    @Override
    public final void onConnectionSuspended(int cause) {
    }
}
