/*
 * Kinds of linked entity, with one constant, Event, that holds a mutable value starting at 0.
 */
package com.bridania.master.model;

public enum LinkingKind {
    Event;

    long value = 0;
}
