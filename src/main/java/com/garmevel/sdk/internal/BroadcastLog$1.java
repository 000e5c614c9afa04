package com.garmevel.sdk.internal;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

class BroadcastLog$1 extends ApiCallback<Void> {
    final BroadcastLog broadcastLog;
    final List events;

    BroadcastLog$1(BroadcastLog broadcastLog, List events) {
        super();
        this.broadcastLog = broadcastLog;
        this.events = events;
    }

    /**
     * Events are dropped after a success or any non-network failure. An IOException keeps them
     * queued for the next sync. A null throwable counts as a non-network failure.
     */
    @Override
    public void onResponse(boolean isResponseSuccessful, Throwable t, Response<Void> response) {
        if (isResponseSuccessful) {
            getClass().getSimpleName();
            this.broadcastLog.removeEvents(this.events);
        } else {
            if (!IOException.class.isInstance(t)) {
                this.broadcastLog.removeEvents(this.events);
            }
            getClass().getSimpleName();
        }
    }
}
