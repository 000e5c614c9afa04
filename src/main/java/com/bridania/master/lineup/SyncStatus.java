package com.bridania.master.lineup;

public enum SyncStatus {
    SYNC_SUCCESS,
    AUTH_FAILURE,
    NETWORK_FAILURE,
    BAD_REQUEST
}
