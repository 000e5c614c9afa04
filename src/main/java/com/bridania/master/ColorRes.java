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

    public static final int actionbar_background = R.color.actionbar_background;
    public static final int map_color_disabled = R.color.map_color_disabled;
    public static final int map_color_saved = R.color.map_color_saved;
    public static final int map_color_venue = R.color.map_color_venue;
    public static final int discover_item_background = R.color.discover_item_background;
    public static final int divider_bg = R.color.divider_bg;
    public static final int lineup_list_item_not_liked = R.color.lineup_list_item_not_liked;
    public static final int lineup_list_item_not_scheduled = R.color.lineup_list_item_not_scheduled;
    public static final int lineup_list_item_scheduled = R.color.lineup_list_item_scheduled;
    public static final int onboarding_circle_text_s = R.color.onboarding_circle_text_s;
    public static final int onboarding_circle_text_u = R.color.onboarding_circle_text_u;
    public static final int onboarding_info_text_color = R.color.onboarding_info_text_color;
    public static final int white = R.color.white;
    public static final int black = android.R.color.black;
    public static final int lt_gray = R.color.lt_gray;
    public static final int rating_star_unselected = R.color.rating_star_unselected;
    public static final int rating_star_unselected_no_tint = R.color.rating_star_unselected_no_tint;
    public static final int rectangle_btn_selector = R.color.rectangle_btn_selector;
    public static final int rectangle_btn_selector_s = R.color.rectangle_btn_selector_s;
    public static final int transparent = android.R.color.transparent;
    public static final int photo_bingo_prizes_bg = R.color.photo_bingo_prizes_bg;
    public static final int day_pick_text = R.color.day_pick_text;
    public static final int lineup_list_item_liked = R.color.lineup_list_item_liked;
    public static final int profile_main_gradient_start = R.color.profile_main_gradient_start;
    public static final int profile_header_liked = R.color.profile_header_liked;

    private ColorRes() {
    }
}
