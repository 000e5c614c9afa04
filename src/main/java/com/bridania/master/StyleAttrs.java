package com.bridania.master;

/**
 * Theme and style attributes, under the names the code uses.
 */
public final class StyleAttrs {
    public static final int actionBarTextColor = R.attr.actionBarTextColor;
    public static final int allCaps = R.attr.allCaps;
    public static final int colorAccent = R.attr.colorAccent;
    public static final int colorControlNormal = R.attr.colorControlNormal;
    public static final int colorPrimary = R.attr.colorPrimary;
    public static final int typeface = R.attr.typeface;

    private StyleAttrs() {
    }
}
