/*
 * Decodes the lineup sync code: -1 means NONE and 0 to 3 select the other constants, while any
 * other code makes fromCode throw IllegalArgumentException.
 */
package com.bridania.master.settings3;

public enum LineupSyncMode {
    NONE(-1),
    FACEBOOK(0),
    DO_STUFF(1),
    SCHED(2),
    NOVA(3),;

    private int code;

    LineupSyncMode(int modeValue) {
        this.code = modeValue;
    }

    public static LineupSyncMode fromCode(int modeValue) {
        for (LineupSyncMode mode : LineupSyncMode.values()) {
            if (mode.code == modeValue) {
                return mode;
            }
        }
        throw new IllegalArgumentException("Mode value does not exist: " + modeValue);
    }
}
