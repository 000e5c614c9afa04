package com.bridania.master;

/**
 * Colour resources, under the names the code uses.
 */
public final class ColorRes {
    public static final int actionbar_arrow_color = R.color.actionbar_arrow_color;
    public static final int main_fest_color = R.color.main_fest_color;

    public static final int actionbar_background = R.color.actionbar_background;
    public static final int map_color_disabled = R.color.map_color_disabled;
    public static final int map_color_saved = R.color.map_color_saved;
    public static final int map_color_venue = R.color.map_color_venue;
    private ColorRes() {
    }
}
