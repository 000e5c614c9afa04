/*
 * Decodes the store display code, 0 for POI and 1 for NEWS_SOCIAL; fromCode throws
 * IllegalArgumentException for any other code.
 */
package com.bridania.master.settings3;

public enum StoreDisplayMode {
    POI(0),
    NEWS_SOCIAL(1),;

    private int code;

    StoreDisplayMode(int code) {
        this.code = code;
    }

    public static StoreDisplayMode fromCode(int modeValue) {
        for (StoreDisplayMode mode : StoreDisplayMode.values()) {
            if (mode.code == modeValue) {
                return mode;
            }
        }
        throw new IllegalArgumentException("Mode value does not exist: " + modeValue);
    }
}
