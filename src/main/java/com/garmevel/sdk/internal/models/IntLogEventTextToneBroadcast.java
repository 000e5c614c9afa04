package com.garmevel.sdk.internal.models;

import org.joda.time.DateTime;

public class IntLogEventTextToneBroadcast extends IntLogEvent {
    public static final String LOG_TYPE = "text_tone_broadcast";

    private String text;
    private int iterations;

    public IntLogEventTextToneBroadcast(String text, int iterations, DateTime broadcastAt, String identifier) {
        super(LOG_TYPE, broadcastAt, identifier);
        this.text = text;
        this.iterations = iterations;
    }
}
