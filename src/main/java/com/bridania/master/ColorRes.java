package com.bridania.master;

/**
 * Colour resources, under the names the code uses.
 */
public final class ColorRes {
    public static final int actionbar_arrow_color = R.color.actionbar_arrow_color;
    public static final int main_fest_color = R.color.main_fest_color;

    private ColorRes() {
    }
}
