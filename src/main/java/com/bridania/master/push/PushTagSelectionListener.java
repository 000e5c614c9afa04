/*
 * Implemented by the screen's host, so the fragment can ask it to close.
 */
package com.bridania.master.push;

public interface PushTagSelectionListener {
    void close();
}
