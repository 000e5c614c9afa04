/*
 * Mutable time slot pairing a timestamp with an hour and minute; the constructor always starts it
 * enabled.
 */
package com.bridania.master.model;

public final class Slot {

    public long timestamp;
    public int hour;
    public int minute;
    public boolean enabled;

    public Slot(long timestamp, int hour, int minute) {
        this.timestamp = timestamp;
        this.hour = hour;
        this.minute = minute;
        this.enabled = true;
    }
}
