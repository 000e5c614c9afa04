package com.bridania.master.list;

/**
 * A host that switches the mode of the list it shows when a screen part asks.
 */
public interface ListHelper {
    void setMode(int mode);
}
