/*
 * Maps launch codes from the build resources to start screens; codes 0 to 4 and 7 are defined, so
 * fromCode throws IllegalArgumentException for 5, 6 or any other code.
 */
package com.bridania.master.settings3;

public enum LaunchMode {
    HOME(0),
    DISCOVER(1),
    TIMELINE(2),
    WRISTBAND_WEBVIEW(3),
    LINEUP(4),

    STARTUP_HANDLER(7),;

    private int code;

    LaunchMode(int modeValue) {
        this.code = modeValue;
    }

    public static LaunchMode fromCode(int modeValue) {
        for (LaunchMode mode : LaunchMode.values()) {
            if (mode.code == modeValue) {
                return mode;
            }
        }
        throw new IllegalArgumentException("Mode value does not exist: " + modeValue);
    }
}
