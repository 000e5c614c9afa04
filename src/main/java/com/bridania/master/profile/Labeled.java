/*
 * Contract for objects that can supply a title string.
 */
package com.bridania.master.profile;

public abstract interface Labeled {
    public abstract String getTitle();
}
