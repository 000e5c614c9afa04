package com.garmevel.sdk.internal.models;

import org.joda.time.DateTime;

/**
 * An event logged by the SDK and uploaded to the API: its type, when it happened, and the
 * identifier of the installation that logged it.
 */
public abstract class IntLogEvent {
    protected String type;
    protected String timestamp;
    protected String identifier;

    protected IntLogEvent(String type, DateTime time, String identifier) {
        this.type = type;
        this.timestamp = time.toString();
        this.identifier = identifier;
    }
}
