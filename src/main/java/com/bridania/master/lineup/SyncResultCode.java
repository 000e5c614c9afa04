package com.bridania.master.lineup;

public enum SyncResultCode {
    SUCCESS,
    CANCELLED,
    ERROR,
    NO_CONNECTION
}
