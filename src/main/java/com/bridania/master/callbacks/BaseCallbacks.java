package com.bridania.master.callbacks;

/**
 * The common root of the contracts between a screen part and the screen hosting it.
 */
public interface BaseCallbacks {
}
