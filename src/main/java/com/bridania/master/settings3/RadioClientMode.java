/*
 * Decodes the radio client code from the build resources, 0 to 3, into a constant; fromCode scans
 * values() and throws IllegalArgumentException for any code outside that range.
 */
package com.bridania.master.settings3;

public enum RadioClientMode {
    SLACKER(0),
    TUNEIN(1),
    SOUNDCLOUD(2),
    SPOTIFY_AND_DEFAULT(3),
    ;

    private int code;

    RadioClientMode(int modeValue) {
        this.code = modeValue;
    }

    public static RadioClientMode fromCode(int modeValue) {
        for (RadioClientMode mode : RadioClientMode.values()) {
            if (mode.code == modeValue) {
                return mode;
            }
        }
        throw new IllegalArgumentException("Mode value does not exist: " + modeValue);
    }
}
