/*
 * Accessor contract for a record's identity, timestamp, type and display data.
 */
package com.bridania.master.model;

public interface ModelRecord {

    long getId();
    long getTimestamp();
    int getType();
    String getName();
    String getImageUrl();
}
