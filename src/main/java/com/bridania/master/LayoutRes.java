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

    public static final int appetize_activity = R.layout.appetize_activity;
    public static final int appetize_logged_in = R.layout.appetize_logged_in;
    public static final int appetize_login = R.layout.appetize_login;
    public static final int appetize_not_supported = R.layout.appetize_not_supported;
    public static final int appetize_onboarding = R.layout.appetize_onboarding;
    public static final int appetize_onboarding_root_layout = R.layout.appetize_onboarding_root_layout;
    public static final int default_base_web_activity = R.layout.default_base_web_activity;
    public static final int gcm_demo_activity = R.layout.gcm_demo_activity;
    public static final int lineup_nothing_here = R.layout.lineup_nothing_here;
    public static final int push_notifications_header = R.layout.push_notifications_header;
    public static final int push_tag_item = R.layout.push_tag_item;
    public static final int push_tag_selection_fragment = R.layout.push_tag_selection_fragment;
    public static final int push_tag_selection_header = R.layout.push_tag_selection_header;
    public static final int weather_activity = R.layout.weather_activity;
    public static final int weather_list_item = R.layout.weather_list_item;
    public static final int weather_underground_banner = R.layout.weather_underground_banner;
    public static final int grid_view_fragment = R.layout.grid_view_fragment;

    private LayoutRes() {
    }
}
