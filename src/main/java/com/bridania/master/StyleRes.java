package com.bridania.master;

/**
 * Style resources, under the names the code uses.
 */
public final class StyleRes {
    public static final int actionBarTitleTextStyle = R.style.actionBarTitleTextStyle;
    public static final int discover_header = R.style.discover_header;
    public static final int tw__TweetLightWithActionsStyle = R.style.tw__TweetLightWithActionsStyle;

    public static final int Theme_Dialog_Backgroundless = R.style.Theme_Dialog_Backgroundless;

    private StyleRes() {
    }
}
