package com.bridania.master;

/**
 * View and menu item ids, under the names the code uses.
 */
public final class IdRes {
    public static final int app_list_logo = R.id.app_list_logo;
    public static final int checkBox = R.id.checkBox;
    public static final int content_frame = R.id.content_frame;
    public static final int drawer_layout = R.id.drawer_layout;
    public static final int drawer_right_stub = R.id.drawer_right_stub;
    public static final int dual_fragment_container_root = R.id.dual_fragment_container_root;
    public static final int main_menu_city_name_txt = R.id.main_menu_city_name_txt;
    public static final int main_menu_date = R.id.main_menu_date;
    public static final int pager = R.id.pager;
    public static final int sponsor_fragment_image = R.id.sponsor_fragment_image;
    public static final int sponsor_menu_item = R.id.sponsor_menu_item;
    public static final int tabs = R.id.tabs;
    public static final int text1 = R.id.text1;
    public static final int text2 = R.id.text2;
    public static final int weather_fragment_icon = R.id.weather_fragment_icon;
    public static final int weather_fragment_text = R.id.weather_fragment_text;

    private IdRes() {
    }
}
