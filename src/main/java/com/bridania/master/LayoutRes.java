package com.bridania.master;

/**
 * Layout resources, under the names the code uses.
 */
public final class LayoutRes {
    public static final int app_list_header_view = R.layout.app_list_header_view;
    public static final int app_list_view = R.layout.app_list_view;
    public static final int base_activity2 = R.layout.base_activity2;
    public static final int dual_fragment_container = R.layout.dual_fragment_container;
    public static final int spinner_checked_dropdown_item = R.layout.spinner_checked_dropdown_item;
    public static final int spinner_dropdown_item = R.layout.spinner_dropdown_item;
    public static final int spinner_item = R.layout.spinner_item;
    public static final int sponsor_image_fragment = R.layout.sponsor_image_fragment;
    public static final int swipe_activity = R.layout.swipe_activity;
    public static final int weather_fragment = R.layout.weather_fragment;
    public static final int chart_course_header = R.layout.chart_course_header;
    public static final int lineup_activity = R.layout.lineup_activity;
    public static final int list_separator_default = R.layout.list_separator_default;
    public static final int map_pin_item_ratings_separator = R.layout.map_pin_item_ratings_separator;
    public static final int my_menu_activity = R.layout.my_menu_activity;
    public static final int my_menu_list_item = R.layout.my_menu_list_item;
    public static final int poi_detail_menu_item = R.layout.poi_detail_menu_item;
    public static final int poi_detail_menu_item_separator = R.layout.poi_detail_menu_item_separator;
    public static final int poi_explore_activity = R.layout.poi_explore_activity;
    public static final int poi_explore_list_item = R.layout.poi_explore_list_item;
    public static final int poi_explore_start_dialog = R.layout.poi_explore_start_dialog;
    public static final int poi_favorites_activity = R.layout.poi_favorites_activity;
    public static final int poi_list_item = R.layout.poi_list_item;
    public static final int profile_detail_about = R.layout.profile_detail_about;
    public static final int profile_detail_favorite = R.layout.profile_detail_favorite;
    public static final int profile_detail_review = R.layout.profile_detail_review;
    public static final int rating_holder_detail = R.layout.rating_holder_detail;
    public static final int rating_holder_list = R.layout.rating_holder_list;
    public static final int review_vendor_activity = R.layout.review_vendor_activity;
    public static final int scavenger_post_status_activity = R.layout.scavenger_post_status_activity;
    public static final int vendor_detail_review_item = R.layout.vendor_detail_review_item;
    public static final int vendors_whats_hot_activity = R.layout.vendors_whats_hot_activity;
    public static final int vendors_whats_hot_activity_no_menu = R.layout.vendors_whats_hot_activity_no_menu;
    public static final int vendors_whats_hot_list_item = R.layout.vendors_whats_hot_list_item;
    public static final int view_my_review_dialog = R.layout.view_my_review_dialog;

    private LayoutRes() {
    }
}
