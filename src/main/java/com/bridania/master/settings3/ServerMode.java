/*
 * Selects production or test services by code 0 or 1; fromCode throws for any other code, and code
 * stays package-visible so that GeneralPrefs can store it.
 */
package com.bridania.master.settings3;

public enum ServerMode {
    PROD_SERVICES(0),
    TEST_SERVICES(1);

    int code;

    ServerMode(int code) {
        this.code = code;
    }

    public static ServerMode fromCode(int modeValue) {
        for (ServerMode mode : ServerMode.values()) {
            if (mode.code == modeValue) {
                return mode;
            }
        }
        throw new IllegalArgumentException("Mode value does not exist: " + modeValue);
    }
}
