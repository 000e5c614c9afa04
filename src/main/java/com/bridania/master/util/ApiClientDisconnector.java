package com.bridania.master.util;

import com.google.android.gms.common.api.i;

/**
 * Holds the one client that both connection handlers and ClientReadyCallback receive.
 */
public final class ApiClientDisconnector {
    public static i apiClient;

    public static void disconnectIfConnected() {
        // apiClient must be assigned before this runs; a null field throws here.
        if (apiClient.i()) {
            apiClient.g();
        }
    }
}
