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

    private LayoutRes() {
    }
}
