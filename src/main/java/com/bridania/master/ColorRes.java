package com.bridania.master;

/**
 * Colour resources, under the names the code uses.
 */
public final class ColorRes {
    public static final int actionbar_arrow_color = R.color.actionbar_arrow_color;
    public static final int main_fest_color = R.color.main_fest_color;

    public static final int photo_bingo_prizes_bg = R.color.photo_bingo_prizes_bg;

    private ColorRes() {
    }
}
