/*
 * Decodes the video source code, 0 for YOUTUBE, 1 for USTREAM and 2 for OTHER; fromCode throws
 * IllegalArgumentException for any other code.
 */
package com.bridania.master.settings3;

public enum VideoProvider {
    YOUTUBE(0),
    USTREAM(1),
    OTHER(2);

    private int code;

    VideoProvider(int code) {
        this.code = code;
    }

    public static VideoProvider fromCode(int modeValue) {
        for (VideoProvider mode : VideoProvider.values()) {
            if (mode.code == modeValue) {
                return mode;
            }
        }
        throw new IllegalArgumentException("Mode value does not exist: " + modeValue);
    }
}
