package com.bridania.master;

/**
 * Styleable resources, under the names the code uses.
 */
public final class StyleableRes {
    public static final int[] DiscoverTabStrip = R.styleable.DiscoverTabStrip;
    public static final int DiscoverTabStrip_typeface = R.styleable.DiscoverTabStrip_typeface;
    public static final int DiscoverTabStrip_typeface_selected = R.styleable.DiscoverTabStrip_typeface_selected;
    public static final int[] RatingHolder = R.styleable.RatingHolder;
    public static final int RatingHolder_ratingDetailMode = R.styleable.RatingHolder_ratingDetailMode;
    public static final int RatingHolder_applyTint = R.styleable.RatingHolder_applyTint;

    private StyleableRes() {
    }
}
