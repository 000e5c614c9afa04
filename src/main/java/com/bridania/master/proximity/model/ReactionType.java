package com.bridania.master.proximity.model;

/**
 * What a reaction does: show a stored message, or fetch a live message; unknown types do nothing.
 */
public enum ReactionType {
    message, msglive, unknown
}
