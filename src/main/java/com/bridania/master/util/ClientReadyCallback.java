/*
 * Receives the shared Google API client once ConnectedHandler sees the connection succeed.
 */
package com.bridania.master.util;

import com.google.android.gms.common.api.GoogleApiClient;

public interface ClientReadyCallback {
    void onClientReady(GoogleApiClient apiClient);
}
