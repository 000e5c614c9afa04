package com.garmevel.sdk.internal.models;

import org.joda.time.DateTime;

public class IntLogEventTextToneHeard extends IntLogEvent {
    public static final String LOG_TYPE = "text_tone_heard";

    private String text;

    public IntLogEventTextToneHeard(String text, DateTime heardAt, String identifier) {
        super(LOG_TYPE, heardAt, identifier);
        this.text = text;
    }
}
