/*
 * Maps code 0 to RADIO_VIDEO and 1 to VIDEO_VIDEO; fromCode scans values() and throws
 * IllegalArgumentException for any other code.
 */
package com.bridania.master.settings3;

public enum RadioMode {
    RADIO_VIDEO(0),
    VIDEO_VIDEO(1),;

    private int code;

    RadioMode(int code) {
        this.code = code;
    }

    public static RadioMode fromCode(int modeValue) {
        for (RadioMode mode : RadioMode.values()) {
            if (mode.code == modeValue) {
                return mode;
            }
        }
        throw new IllegalArgumentException("Mode value does not exist: " + modeValue);
    }
}
