/*
 * Two content modes, TEXT and ACTIVITY, bound to the int codes 0 and 1.
 */
package com.bridania.master.settings3;

public enum ContentMode {

    TEXT(0),
    ACTIVITY(1);

    private int code;

    ContentMode(int code) {
        this.code = code;
    }

    /**
     * Scans values() in order, and a code with no constant, such as 2, throws
     * IllegalArgumentException.
     */
    public static ContentMode fromCode(int code) {
        for (ContentMode mode : values()) {
            if (mode.code == code) {
                return mode;
            }
        }

        throw new IllegalArgumentException("Mode value does not exist: " + code);
    }

}
