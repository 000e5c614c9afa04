package com.bridania.master;

/**
 * Colour resources, under the names the code uses.
 */
public final class ColorRes {
    public static final int actionbar_arrow_color = R.color.actionbar_arrow_color;
    public static final int main_fest_color = R.color.main_fest_color;
    public static final int medium_gray = R.color.medium_gray;
    public static final int news_bg_s = R.color.news_bg_s;
    public static final int skip_text = R.color.skip_text;
    public static final int social_main_color = R.color.social_main_color;

    private ColorRes() {
    }
}
