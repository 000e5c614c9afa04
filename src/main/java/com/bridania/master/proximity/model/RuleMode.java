package com.bridania.master.proximity.model;

/**
 * Which transitions a rule accepts: entries only, exits only, or both.
 */
public enum RuleMode {
    entry, exit, both
}
