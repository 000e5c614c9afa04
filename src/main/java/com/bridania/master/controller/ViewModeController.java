package com.bridania.master.controller;

/**
 * A host that switches the way its content is shown when a screen part asks.
 */
public interface ViewModeController {
    void setViewMode(int mode);
}
