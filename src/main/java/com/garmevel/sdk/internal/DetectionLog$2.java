package com.garmevel.sdk.internal;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

class DetectionLog$2 extends ApiCallback<Void> {
    final DetectionLog detectionLog;
    final List events;

    DetectionLog$2(DetectionLog detectionLog, List events) {
        super();
        this.detectionLog = detectionLog;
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
            this.detectionLog.removeEvents(this.events);
        } else {
            if (!IOException.class.isInstance(t)) {
                this.detectionLog.removeEvents(this.events);
            }
            getClass().getSimpleName();
        }
    }
}
