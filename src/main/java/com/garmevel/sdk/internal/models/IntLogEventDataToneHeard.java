package com.garmevel.sdk.internal.models;

import org.joda.time.DateTime;

public class IntLogEventDataToneHeard extends IntLogEvent {
    public static final String LOG_TYPE = "data_tone_heard";

    private byte[] data;

    public IntLogEventDataToneHeard(byte[] data, DateTime heardAt, String identifier) {
        super(LOG_TYPE, heardAt, identifier);
        this.data = data;
    }
}
