/*
 * Holds one shared Google API client and disconnects it only when it reports being connected.
 */
package com.bridania.master.util;

import com.google.android.gms.common.api.GoogleApiClient;

public final class ApiClientDisconnector {
    public static GoogleApiClient apiClient;

    public static void disconnectIfConnected() {
        if (apiClient.isConnected()) {
            apiClient.disconnect();
        }
    }
}
