/*
 * Two link open modes, WEB and DIALOG, bound to the int codes 0 and 1.
 */
package com.bridania.master.settings3;

public enum LinkOpenMode {

    WEB(0),
    DIALOG(1);

    private int code;

    LinkOpenMode(int code) {
        this.code = code;
    }

    /**
     * Scans values() in order, and a code with no constant, such as 5, throws
     * IllegalArgumentException.
     */
    public static LinkOpenMode fromCode(int code) {
        for (LinkOpenMode mode : values()) {
            if (mode.code == code) {
                return mode;
            }
        }

        throw new IllegalArgumentException("Mode value does not exist: " + code);
    }

}
