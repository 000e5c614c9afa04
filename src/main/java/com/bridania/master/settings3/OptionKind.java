package com.bridania.master.settings3;

/**
 * The news sources a news screen can offer, numbered from 1.
 */
public final class OptionKind {
    public static final int OFFICIAL_NEWS = 1;
    public static final int TWITTER = 2;
    public static final int FACEBOOK = 3;
    public static final int INSTAGRAM = 4;

    private OptionKind() {
    }

    public static int[] values() {
        return new int[] {OFFICIAL_NEWS, TWITTER, FACEBOOK, INSTAGRAM};
    }
}
