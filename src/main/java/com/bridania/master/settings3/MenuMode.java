/*
 * Decodes the menu style code 0, 1 or 2 into a constant by scanning values(); any other code makes
 * fromCode throw IllegalArgumentException.
 */
package com.bridania.master.settings3;

public enum MenuMode {
    HOMESCREEN(0),
    DROPDOWN(1),
    SLIDEIN(2);

    private int code;

    MenuMode(int menuValue) {
        this.code = menuValue;
    }

    public static MenuMode fromCode(int modeValue) {
        for (MenuMode mode : MenuMode.values()) {
            if (mode.code == modeValue) {
                return mode;
            }
        }
        throw new IllegalArgumentException("Mode value does not exist: " + modeValue);
    }
}
