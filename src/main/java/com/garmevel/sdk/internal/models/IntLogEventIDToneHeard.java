package com.garmevel.sdk.internal.models;

import org.joda.time.DateTime;

public class IntLogEventIDToneHeard extends IntLogEvent {
    public static final String LOG_TYPE = "id_tone_heard";

    private long toneId;
    private int startingIteration;
    private int lastIteration;
    private long duration;

    public IntLogEventIDToneHeard(long toneId, int startingIteration, int lastIteration, long duration, DateTime start, String identifier) {
        super(LOG_TYPE, start, identifier);
        this.toneId = toneId;
        this.startingIteration = startingIteration;
        this.lastIteration = lastIteration;
        this.duration = duration;
    }
}
