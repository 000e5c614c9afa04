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

    public static final int map_pro_activity_v2 = R.layout.map_pro_activity_v2;
    public static final int parking_pro_activity_v2 = R.layout.parking_pro_activity_v2;
    public static final int map_pro_roadtrip_activity_v3 = R.layout.map_pro_roadtrip_activity_v3;
    public static final int map_pro_location_share_activity_v2 = R.layout.map_pro_location_share_activity_v2;
    public static final int map_basic_activity = R.layout.map_basic_activity;
    public static final int map_pin_caddy_slide_over = R.layout.map_pin_caddy_slide_over;
    public static final int map_pin_caddy_slide_over_item = R.layout.map_pin_caddy_slide_over_item;
    public static final int map_pin_caddy_slide_over_sub_item = R.layout.map_pin_caddy_slide_over_sub_item;
    public static final int map_pro_location_share_pin_caddy_item = R.layout.map_pro_location_share_pin_caddy_item;
    public static final int map_pro_location_share_button = R.layout.map_pro_location_share_button;
    public static final int map_pro_fest_legend = R.layout.map_pro_fest_legend;
    public static final int map_saved_pin_edit = R.layout.map_saved_pin_edit;
    public static final int map_saved_pin_create = R.layout.map_saved_pin_create;
    public static final int parking_buttons_layout = R.layout.parking_buttons_layout;
    public static final int parking_list_item = R.layout.parking_list_item;
    public static final int list_content = R.layout.list_content;
    public static final int multilevel_map_list = R.layout.multilevel_map_list;
    public static final int map_selector_banner = R.layout.map_selector_banner;
    public static final int roadtrip_add_stop_category_view = R.layout.roadtrip_add_stop_category_view;
    public static final int roadtrip_add_stop_category_item = R.layout.roadtrip_add_stop_category_item;
    public static final int roadtrip_add_stop = R.layout.roadtrip_add_stop;
    public static final int roadtrip_pin_detail = R.layout.roadtrip_pin_detail;
    private LayoutRes() {
    }
}
