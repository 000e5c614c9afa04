package com.bridania.master;

/**
 * Style resources, under the names the code uses.
 */
public final class StyleRes {
    public static final int actionBarTitleTextStyle = R.style.actionBarTitleTextStyle;

    private StyleRes() {
    }
}
