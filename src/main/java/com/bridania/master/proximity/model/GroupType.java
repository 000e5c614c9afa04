package com.bridania.master.proximity.model;

/**
 * How the member rules of a group complete it: any one, all in any order, or all in order.
 */
public enum GroupType {
    or, and, sequence
}
