package com.garmevel.sdk.internal.models;

import org.joda.time.DateTime;

public class IntLogEventDataToneBroadcast extends IntLogEvent {
    public static final String LOG_TYPE = "data_tone_broadcast";

    private byte[] data;
    private int iterations;

    public IntLogEventDataToneBroadcast(byte[] data, int iterations, DateTime broadcastAt, String identifier) {
        super(LOG_TYPE, broadcastAt, identifier);
        this.data = data;
        this.iterations = iterations;
    }
}
