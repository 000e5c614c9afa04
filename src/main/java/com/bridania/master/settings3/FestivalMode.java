/*
 * Names the three festival build modes by integer code; fromCode returns the constant with a
 * matching code and throws IllegalArgumentException for codes other than 0, 1 or 2.
 */
package com.bridania.master.settings3;

public enum FestivalMode {
    FEST_APP(0),

    FEST_PROMOTER(1),

    FEST_TOUR(2),

    ;

    private int code;

    FestivalMode(int code) {
        this.code = code;
    }

    public static FestivalMode fromCode(int modeValue) {
        for (FestivalMode mode : FestivalMode.values()) {
            if (mode.code == modeValue) {
                return mode;
            }
        }
        throw new IllegalArgumentException("Mode value does not exist: " + modeValue);
    }
}
