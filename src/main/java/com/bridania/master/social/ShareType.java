package com.bridania.master.social;

public final class ShareType {
    public static final int LINK = 1;
    public static final int TEXT = 2;
    public static final int SMS = 3;
    public static final int INTENT = 4;

    public static int[] values() {
        return new int[] {LINK, TEXT, SMS, INTENT};
    }
}
