package com.bridania.master.lineup;

/**
 * How a schedule sync ended, with the message to show for it.
 */
public final class SyncResult {
    public final SyncStatus status;
    public final SyncResultCode code;
    public final String message;

    public SyncResult(SyncStatus status, SyncResultCode code, String message) {
        this.status = status;
        this.code = code;
        this.message = message;
    }
}
