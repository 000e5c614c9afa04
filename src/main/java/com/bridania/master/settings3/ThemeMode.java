/*
 * Maps theme code 0 to DEFAULT and 1 to OSL; fromCode scans values() and throws
 * IllegalArgumentException for any other code.
 */
package com.bridania.master.settings3;

public enum ThemeMode {
    DEFAULT(0),
    OSL(1),
    ;

    private int code;

    ThemeMode(int code) {
        this.code = code;
    }

    public static ThemeMode fromCode(int modeValue) {
        for (ThemeMode mode : ThemeMode.values()) {
            if (mode.code == modeValue) {
                return mode;
            }
        }
        throw new IllegalArgumentException("Mode value does not exist: " + modeValue);
    }
}
