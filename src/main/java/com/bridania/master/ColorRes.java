package com.bridania.master;

/**
 * Colour resources, under the names the code uses.
 */
public final class ColorRes {
    public static final int actionbar_arrow_color = R.color.actionbar_arrow_color;
    public static final int main_fest_color = R.color.main_fest_color;
    public static final int black = android.R.color.black;
    public static final int lt_gray = R.color.lt_gray;
    public static final int rating_star_unselected = R.color.rating_star_unselected;
    public static final int rating_star_unselected_no_tint = R.color.rating_star_unselected_no_tint;
    public static final int rectangle_btn_selector = R.color.rectangle_btn_selector;
    public static final int rectangle_btn_selector_s = R.color.rectangle_btn_selector_s;
    public static final int transparent = android.R.color.transparent;

    private ColorRes() {
    }
}
