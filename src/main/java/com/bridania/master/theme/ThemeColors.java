package com.bridania.master.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

import com.bridania.master.StyleAttrs;

/**
 * The colours of the screen's theme: the primary colour for bars and scheduled items, the accent
 * for highlights.
 */
public final class ThemeColors {

    private ThemeColors() {
    }

    private static int resolve(Context context, int attr, int defaultColor) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, defaultColor);
        } finally {
            a.recycle();
        }
    }

    public static int getPrimaryColor(Context context) {
        return resolve(context, StyleAttrs.colorPrimary, Color.DKGRAY);
    }

    public static int getActionBarColor(Context context) {
        return getPrimaryColor(context);
    }

    public static int getThemeColor(Context context) {
        return getPrimaryColor(context);
    }

    public static int getScheduledColor(Context context) {
        return getPrimaryColor(context);
    }

    public static int getAccentColor(Context context) {
        return resolve(context, StyleAttrs.colorAccent, Color.DKGRAY);
    }

    public static int getHighlightColor(Context context) {
        return getAccentColor(context);
    }

    /** The colour of the action bar's icons. */
    public static int getMenuIconColor(Context context) {
        return resolve(context, StyleAttrs.colorControlNormal, Color.WHITE);
    }

    public static int getTextColor(Context context) {
        return resolve(context, android.R.attr.textColorPrimary, Color.BLACK);
    }
}
